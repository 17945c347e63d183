// Stand-in for the unserved Android Image Cropper library (com.theartofdev.edmodo.cropper): the
// view that shows the image with its crop window. Dragging moves the window's nearest corner.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap fitted and centred, with the area outside the crop window shaded. A touch picks
 * the window's nearest corner, and dragging moves only that corner. Unlike the library's view, the
 * window cannot be moved as a whole, zoomed or held to an aspect ratio.
 */
public class CropImageView extends View {

    /**
     * When the rule-of-thirds lines show in the crop window: never, while it is dragged, always.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final float MIN_SIDE = 8f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * The crop window in the bitmap's pixels; it starts as the whole image.
     */
    private final RectF window = new RectF();
    private float scale = 1f;
    private float left;
    private float top;
    private boolean dragging;
    private boolean dragsLeft;
    private boolean dragsTop;

    public CropImageView(Context context) {
        super(context);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The part of the image inside the crop window.
     */
    public Bitmap getCroppedImage() {
        int x = Math.round(window.left);
        int y = Math.round(window.top);
        int width = Math.max(1, Math.min(Math.round(window.width()), bitmap.getWidth() - x));
        int height = Math.max(1, Math.min(Math.round(window.height()), bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2f;
        top = (getHeight() - bitmap.getHeight() * scale) / 2f;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF frame = new RectF(left + window.left * scale, top + window.top * scale,
                left + window.right * scale, top + window.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragging)) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f;
                float y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale <= 0f) {
            return false;
        }
        float x = (event.getX() - left) / scale;
        float y = (event.getY() - top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                dragsLeft = Math.abs(x - window.left) < Math.abs(x - window.right);
                dragsTop = Math.abs(y - window.top) < Math.abs(y - window.bottom);
                break;
            case MotionEvent.ACTION_MOVE:
                x = Math.max(0f, Math.min(x, bitmap.getWidth()));
                y = Math.max(0f, Math.min(y, bitmap.getHeight()));
                if (dragsLeft) {
                    window.left = Math.min(x, window.right - MIN_SIDE);
                } else {
                    window.right = Math.max(x, window.left + MIN_SIDE);
                }
                if (dragsTop) {
                    window.top = Math.min(y, window.bottom - MIN_SIDE);
                } else {
                    window.bottom = Math.max(y, window.top + MIN_SIDE);
                }
                break;
            default:
                dragging = false;
                break;
        }
        invalidate();
        return true;
    }
}
