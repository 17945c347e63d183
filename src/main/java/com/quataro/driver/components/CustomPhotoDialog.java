package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.quataro.driver.R;

/**
 * Asks where a photo comes from: the camera or the gallery. The caller dismisses the dialog and
 * starts the chosen source itself.
 */
public abstract class CustomPhotoDialog extends Dialog {

    public CustomPhotoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_photo);
        findViewById(R.id.btnCamera).setOnClickListener(v -> clickedOnCamera());
        findViewById(R.id.btnGallery).setOnClickListener(v -> clickedOnGallery());
    }

    public abstract void clickedOnCamera();

    public abstract void clickedOnGallery();
}
