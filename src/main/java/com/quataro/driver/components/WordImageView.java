package com.quataro.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The placeholder art of an image button: its image with its content description written on it
 * (android:textColor and android:textSize), so that the word shows and hides with the button.
 */
public class WordImageView extends AppCompatImageView {

    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        paint.setTextSize(typedArray.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics())));
        paint.setColor(typedArray.getColor(1, Color.WHITE));
        typedArray.recycle();
        paint.setTypeface(MyFontTextView.getAppFont(context));
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            // The placeholder shape fills the button.
            setScaleType(ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null && word.length() > 0) {
            float size = paint.getTextSize();
            float width = paint.measureText(word.toString());
            if (width > getWidth()) {
                // A word wider than the button is written smaller, to fit.
                paint.setTextSize(size * getWidth() / width);
            }
            float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(word.toString(), getWidth() / 2f, y, paint);
            paint.setTextSize(size);
        }
    }
}
