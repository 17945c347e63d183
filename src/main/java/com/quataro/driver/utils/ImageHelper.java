package com.quataro.driver.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's picture files: the album directory (camera photos, and invoice PDFs in a sub-folder of
 * it) and the local path of an image URI.
 */
public class ImageHelper {

    private static final String TAG = "ImageHelper";
    private final Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }

    /**
     * The app's own pictures directory (Pictures under its external files; FileProvider shares
     * it), made when missing.
     */
    public File getAlbumDir() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            AppLog.Log(TAG, "could not make " + dir);
        }
        return dir;
    }

    /**
     * A new file in the album directory, named by the time, for the camera to write its photo to.
     */
    public File createImageFile() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(getAlbumDir(), "IMG_" + time + ".jpg");
    }

    /**
     * The file path of a file URI, or of a media content URI (its DATA column); null when the URI
     * names no local file.
     */
    public String getRealPathFromURI(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            AppLog.handleException(TAG, e);
        }
        return null;
    }
}
