/*
 * Sets the shared regular app font with the bold style; where that font has no bold face, TextView
 * fakes bold when it draws the text.
 */
package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the medium weight of the app font.
 */
public class MyFontTextViewMedium extends AppCompatTextView {

    public MyFontTextViewMedium(Context context) {
        super(context);
        setFont();
    }

    public MyFontTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyFontTextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Applies the font after super in each constructor, but not in the layout editor, where
     * isInEditMode is true.
     */
    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(MyFontTextView.getAppFont(getContext()), Typeface.BOLD);
        }
    }
}
