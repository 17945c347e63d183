/*
 * An input field in the shared app font with the normal style, set right after each constructor's
 * super call; the dialogs above use it for their text entry.
 */
package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field in the app font.
 */
public class MyFontEdittextView extends AppCompatEditText {

    public MyFontEdittextView(Context context) {
        super(context);
        setFont();
    }

    public MyFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyFontEdittextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * The editor preview skips the font, because isInEditMode is true there and the asset font is
     * never loaded.
     */
    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(MyFontTextView.getAppFont(getContext()), Typeface.NORMAL);
        }
    }
}
