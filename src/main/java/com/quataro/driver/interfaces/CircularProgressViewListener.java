/*
 * Callback contract with four hooks for progress-view reset, mode switches and progress updates.
 */
package com.quataro.driver.interfaces;

public interface CircularProgressViewListener {
    void onAnimationReset();

    void onModeChanged(boolean isDetermine);

    void onProgressUpdate(float progress);

    void onProgressUpdateEnd(float progress);
}
