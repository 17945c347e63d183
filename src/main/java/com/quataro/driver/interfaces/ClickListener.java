/*
 * Callback contract reporting taps and long presses on a view with its position.
 */
package com.quataro.driver.interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
