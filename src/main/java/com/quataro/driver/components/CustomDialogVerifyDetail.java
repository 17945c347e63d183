package com.quataro.driver.components;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog for verifying details. CompanyDetailActivity only declares a field of this type.
 */
public abstract class CustomDialogVerifyDetail extends Dialog {

    public CustomDialogVerifyDetail(Context context) {
        super(context);
    }
}
