package com.quataro.driver;

import android.view.View;

/**
 * The running-trip screen (its trip id is in PreferenceHelper.getTripId). Only its start is in the app
 * yet: the detail screens open it when a trip is started.
 */
public class TripActivity extends BaseAppCompatActivity {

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
