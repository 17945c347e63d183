/*
 * Inflates dialog_enable with one message and two buttons whose labels the caller passes in,
 * stretches the window to full width and blocks Back and outside taps. A tap reaches onClick,
 * which checks the view id and calls doWithEnable or doWithDisable, the two methods a subclass
 * must supply. The dialog never closes itself.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quataro.driver.R;

/**
 * Asks to turn something on (GPS, internet). Yes calls doWithEnable, No doWithDisable; the
 * caller decides when to dismiss.
 */
public abstract class CustomDialogEnable extends Dialog implements View.OnClickListener {

    /**
     * The negative label is the third argument and the positive the fourth, the reverse of
     * CustomDialogBigLabel.
     */
    public CustomDialogEnable(Context context, String message, String negativeButtonText, String positiveButtonText) {
        super(context);
        // Has to run before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enable);

        MyAppTitleFontTextView tvDialogMessageEnable = (MyAppTitleFontTextView) findViewById(R.id.tvDialogMessageEnable);
        MyFontButton btnDisable = (MyFontButton) findViewById(R.id.btnDisable);
        MyFontButton btnEnable = (MyFontButton) findViewById(R.id.btnEnable);
        tvDialogMessageEnable.setText(message);
        btnDisable.setText(negativeButtonText);
        btnEnable.setText(positiveButtonText);
        btnDisable.setOnClickListener(this);
        btnEnable.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Not cancelable, so only the subclass callbacks can end the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Any id other than these two buttons falls through and does nothing.
        if (v.getId() == R.id.btnEnable) {
            doWithEnable();
        } else if (v.getId() == R.id.btnDisable) {
            doWithDisable();
        }
    }

    public abstract void doWithEnable();

    public abstract void doWithDisable();
}
