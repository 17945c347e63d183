/*
 * An autocomplete input drawn in the shared app font with the normal style; the font is applied
 * after each constructor's super call.
 */
package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An autocomplete field in the app font.
 */
public class MyFontAutocompleteView extends AppCompatAutoCompleteTextView {

    public MyFontAutocompleteView(Context context) {
        super(context);
        setFont();
    }

    public MyFontAutocompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyFontAutocompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Skipped in the layout editor, where isInEditMode is true and the font asset is not loaded,
     * so the preview keeps the default typeface.
     */
    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(MyFontTextView.getAppFont(getContext()), Typeface.NORMAL);
        }
    }
}
