/*
 * Heading text in the shared app font from MyFontTextView.getAppFont, always in bold, whatever
 * text style the layout sets.
 */
package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Dialog and screen headings in the app font.
 */
public class MyAppTitleFontTextView extends AppCompatTextView {

    public MyAppTitleFontTextView(Context context) {
        super(context);
        setFont();
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyAppTitleFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Each constructor calls this after super. In the layout editor isInEditMode is true, the
     * asset font is not loaded and the default typeface stays.
     */
    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(MyFontTextView.getAppFont(getContext()), Typeface.BOLD);
        }
    }
}
