/*
 * Shows a full-width dialog that cannot be cancelled, with two messages and a single OK button
 * whose press is forwarded to the subclass's doWithEnable. The constructor puts the first argument
 * in the title view and the second in tvMsg. It then registers the dialog itself as the button's
 * click listener.
 */
package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quataro.driver.R;

public abstract class CustomDialogSuccess extends Dialog implements View.OnClickListener{
    private MyAppTitleFontTextView tvDialogMessageEnable,tvMsg;
    private MyFontButton btnOk;

    public CustomDialogSuccess(Context context,String canMsg ,String msgPay) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_meter_image);

        btnOk = (MyFontButton) findViewById(R.id.btnOk);
        tvDialogMessageEnable = (MyAppTitleFontTextView) findViewById(R.id.tvDialogMessageEnable);
        tvMsg = (MyAppTitleFontTextView) findViewById(R.id.tvMsg);
        tvMsg.setText(msgPay);

        tvDialogMessageEnable.setText(canMsg);
        btnOk.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener, so any other view id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.btnOk:
                doWithEnable();
                break;
        }
    }

    public abstract void doWithEnable();
}
