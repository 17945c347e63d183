/*
 * Shows the admin's contact e-mail and phone, both read from preferenceHelper, and sends an e-mail
 * to that address when the e-mail button is tapped. Listeners are registered again on each resume,
 * so dropped connectivity opens the internet dialog and the admin's approval or decline reaches
 * the base class's handlers.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Contact with the admin: the e-mail address and phone number of the app keys, and a button that
 * writes an e-mail to that address (contactUsWithEmail).
 */
public class ContactUsActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_contact_us));
        ((TextView) findViewById(R.id.tvContactEmail)).setText(preferenceHelper.getContactUsEmail());
        ((TextView) findViewById(R.id.tvContactPhone)).setText(preferenceHelper.getAdminPhone());
        // The activity is the listener; onClick tells the button apart by its id.
        findViewById(R.id.btnEmail).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume rather than once in onCreate, so the listeners point back at
        // this screen whenever it returns to the front.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnEmail) {
            // The address is read again at tap time, not taken from the text view.
            contactUsWithEmail(preferenceHelper.getContactUsEmail());
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }
}
