package com.quataro.driver;

import android.view.View;

/**
 * Payments and cards (issue 18); for now only the class that AccountActivity starts.
 */
public class PaymentActivity extends BaseAppCompatActivity {

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {

    }
}
