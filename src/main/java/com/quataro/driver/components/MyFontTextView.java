package com.quataro.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app font (assets/fonts/Roboto_Regular_0.ttf), keeping the layout's text style.
 */
public class MyFontTextView extends AppCompatTextView {

    private static Typeface appFont;

    public MyFontTextView(Context context) {
        super(context);
        setFont();
    }

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        if (!isInEditMode()) {
            setTypeface(getAppFont(getContext()), getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
        }
    }

    /**
     * The app font, loaded from the assets once and shared by all the font widgets.
     */
    static Typeface getAppFont(Context context) {
        if (appFont == null) {
            appFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular_0.ttf");
        }
        return appFont;
    }
}
