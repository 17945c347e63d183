/*
 * Implements every CircularProgressViewListener callback as an empty method, so a subclass
 * overrides only the events it needs.
 */
package com.quataro.driver.adapter;

import com.quataro.driver.interfaces.CircularProgressViewListener;

public class CircularProgressViewAdapter implements CircularProgressViewListener {
    @Override
    public void onAnimationReset() {

    }

    @Override
    public void onModeChanged(boolean isDeterminate) {

    }

    @Override
    public void onProgressUpdate(float progress) {

    }

    @Override
    public void onProgressUpdateEnd(float currentProgress) {

    }
}
