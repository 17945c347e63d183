package com.quataro.driver.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view. The invoice screens only declare a field of this type (ivProgressBar)
 * and never show one, so it draws nothing of its own.
 */
public class CustomCircularProgressView extends View {

    public CustomCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
