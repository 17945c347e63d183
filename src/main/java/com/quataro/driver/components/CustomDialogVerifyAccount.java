/*
 * Inflates dialog_verify_account and sets its title, its input hint and its button labels from the
 * arguments. The input is masked as a password. Three views share this object as their click
 * listener, and onClick picks the callback by view id: the positive button hands over the input
 * field, the negative button and the optional text each call their own method. The window spans
 * the screen width and cannot be closed with Back.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.quataro.driver.R;

/**
 * Asks for one value, e.g. the current password. The positive button hands its input field to
 * doWithEnable, the negative button calls doWithDisable and the text under the field calls
 * clickOnText; that text shows only when showText is true. The caller decides when to dismiss.
 */
public abstract class CustomDialogVerifyAccount extends Dialog implements View.OnClickListener {

    /**
     * Held as a field because onClick passes this same field to doWithEnable at tap time.
     */
    private final MyFontEdittextView etDialogEditText;

    public CustomDialogVerifyAccount(Context context, String title, String positiveButtonText, String negativeButtonText, String editTextHint, boolean showText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_account);

        MyAppTitleFontTextView tvDialogTitle = (MyAppTitleFontTextView) findViewById(R.id.tvDialogTitle);
        etDialogEditText = (MyFontEdittextView) findViewById(R.id.etDialogEditText);
        MyFontTextView tvDialogClickText = (MyFontTextView) findViewById(R.id.tvDialogClickText);
        MyFontButton btnPositive = (MyFontButton) findViewById(R.id.btnPositive);
        MyFontButton btnNegative = (MyFontButton) findViewById(R.id.btnNegative);
        tvDialogTitle.setText(title);
        etDialogEditText.setHint(editTextHint);
        // The class-text and password-variation flags together mask the typed characters, whatever
        // the hint says.
        etDialogEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // GONE removes the text from the layout entirely, so with showText false it takes no space
        // and can never be tapped, even though its listener is still set.
        tvDialogClickText.setVisibility(showText ? View.VISIBLE : View.GONE);
        btnPositive.setText(positiveButtonText);
        btnNegative.setText(negativeButtonText);
        // The listener is attached whether or not the text is visible; visibility alone decides
        // whether it can be clicked.
        tvDialogClickText.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Not cancelable: Back and outside taps leave it open.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPositive) {
            // Passes the field rather than its text, so the subclass can read the value and also
            // show an error on it.
            doWithEnable(etDialogEditText);
        } else if (v.getId() == R.id.btnNegative) {
            doWithDisable();
        } else if (v.getId() == R.id.tvDialogClickText) {
            clickOnText();
        }
    }

    public abstract void doWithEnable(EditText editText);

    public abstract void doWithDisable();

    public abstract void clickOnText();
}
