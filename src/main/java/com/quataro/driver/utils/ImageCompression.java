/*
 * Shrinks a picture off the main thread so that its longer side is at most MAX_SIDE pixels, and
 * saves it as a JPEG in ImageHelper's album directory. doInBackground first reads only the image
 * bounds to choose a power-of-two sample size. It then decodes the image, scales it down exactly
 * and writes it out. onPostExecute hands the resulting path to the listener on the main thread, so
 * the listener must be set before execute().
 */
package com.quataro.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses the image at a path in the background: scaled down to at most MAX_SIDE pixels on its
 * longer side and written as a JPEG in the album directory. The listener gets the new file's path,
 * or the original path when the image could not be read or written.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {

    private static final String TAG = "ImageCompression";
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    private final ImageHelper imageHelper;
    private ImageCompressionListener imageCompressionListener;

    public interface ImageCompressionListener {
        void onImageCompression(String compressionImageFile);
    }

    public ImageCompression(Context context) {
        imageHelper = new ImageHelper(context);
    }

    public void setImageCompressionListener(ImageCompressionListener imageCompressionListener) {
        this.imageCompressionListener = imageCompressionListener;
    }

    @Override
    protected String doInBackground(String... paths) {
        String path = paths[0];
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while a further halving would still leave at least MAX_SIDE
        // pixels. For example, 4000x3000 gives 4000/2 = 2000, so the size becomes 2; then 4000/4 =
        // 1000, so it stops at 2 and decodes 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // When the file can't be decoded, the caller gets its own path back unchanged.
        if (bitmap == null) {
            return path;
        }
        // The scale is capped at 1, so small images are never enlarged; 2000x1500 gives 1024/2000
        // = 0.512, which makes 1024x768.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(imageHelper.getAlbumDir(), "CMP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getPath();
        } catch (IOException e) {
            AppLog.handleException(TAG, e);
            // If the write fails, the original path is returned instead of the new file's.
            return path;
        }
    }

    @Override
    protected void onPostExecute(String compressionImageFile) {
        // Without a listener the result is dropped.
        if (imageCompressionListener != null) {
            imageCompressionListener.onImageCompression(compressionImageFile);
        }
    }
}
