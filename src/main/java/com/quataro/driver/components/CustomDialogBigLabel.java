/*
 * Builds the whole dialog in the constructor: it inflates dialog_big_label, fills in the four
 * texts, stretches the window to full width and makes the dialog non-cancelable. Both buttons
 * share one listener, this object, and onClick routes a tap by view id to the abstract
 * positiveButton or negativeButton. A subclass supplies those two callbacks, so whatever a choice
 * should do, closing the dialog included, lives in the subclass.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quataro.driver.R;

/**
 * Two-button confirmation with a big title. The caller shows it and dismisses it from its
 * positiveButton / negativeButton.
 */
public abstract class CustomDialogBigLabel extends Dialog implements View.OnClickListener {

    /**
     * The four strings go straight into setText, so the caller picks every word the user sees,
     * including the button labels.
     */
    public CustomDialogBigLabel(Context context, String title, String message, String positiveButtonText, String negativeButtonText) {
        super(context);
        // Must come before setContentView; Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_big_label);

        MyAppTitleFontTextView tvDialogTitle = (MyAppTitleFontTextView) findViewById(R.id.tvDialogTitle);
        MyFontTextView tvDialogMessage = (MyFontTextView) findViewById(R.id.tvDialogMessage);
        MyFontButton btnPositive = (MyFontButton) findViewById(R.id.btnPositive);
        MyFontButton btnNegative = (MyFontButton) findViewById(R.id.btnNegative);
        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);
        btnPositive.setText(positiveButtonText);
        btnNegative.setText(negativeButtonText);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // The width is set after setContentView so that it applies to the window that now holds
        // the layout, letting the dialog span the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back and outside taps do nothing, so the dialog can only close through a subclass
        // callback.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other view that reaches this listener is
        // ignored.
        if (v.getId() == R.id.btnPositive) {
            positiveButton();
        } else if (v.getId() == R.id.btnNegative) {
            negativeButton();
        }
    }

    public abstract void positiveButton();

    public abstract void negativeButton();
}
