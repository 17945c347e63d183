/*
 * A button drawn in the shared app font, always bold, so a style set in the layout does not
 * survive construction.
 */
package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the app font.
 */
public class MyFontButton extends AppCompatButton {

    public MyFontButton(Context context) {
        super(context);
        setFont();
    }

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * The font is applied only on a real device; in the layout editor the button keeps its default
     * typeface.
     */
    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(MyFontTextView.getAppFont(getContext()), Typeface.BOLD);
        }
    }
}
