/*
 * Presents the driver's account menu, where each row in the layout leads through one shared click
 * handler to another screen, a share sheet or a logout confirmation. onCreate looks up the rows,
 * registers this activity as their listener, and shows the bank-detail row only when the stored
 * auto-transfer flag is set. Most navigation starts the target screen and applies a right-to-left
 * slide, while onBackPressed applies the opposite slide. Connectivity loss opens a dialog, admin
 * approval or decline is forwarded to the inherited handlers, and GPS changes are ignored.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.utils.PreferenceHelper;

public class AccountActivity extends BaseAppCompatActivity implements View.OnClickListener {

    PreferenceHelper helper;
    LinearLayout llLogout, llSettings, llDocument, llWallet, llPayments, llHelp, llCars,llBankDetail,llShareTrip,llTeam,
            llNetworkActive,llNetworkPending,llBusinessDetail,llPartnerTrips;
    private CustomDialogBigLabel customDialogBigLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_account));

        // Singleton obtained from the application context; in this class it is only read for the
        // auto-transfer flag below.
        helper = PreferenceHelper.getInstance(getApplicationContext());

        llLogout = (LinearLayout) findViewById(R.id.llLogout);
        llSettings = (LinearLayout) findViewById(R.id.llSettings);
        llDocument = (LinearLayout) findViewById(R.id.llDocument);
        llWallet = (LinearLayout) findViewById(R.id.llWallet);
        llPayments = (LinearLayout) findViewById(R.id.llPayments);
        llCars = (LinearLayout) findViewById(R.id.llCars);
        llBankDetail = findViewById(R.id.llBankDetail);
        llNetworkActive = findViewById(R.id.llNetworkActive);
        llTeam = findViewById(R.id.llTeam);
        llShareTrip = findViewById(R.id.llShareTrip);
        llNetworkPending = findViewById(R.id.llNetworkPending);
        llPartnerTrips = findViewById(R.id.llPartnerTrips);
        llBusinessDetail = findViewById(R.id.llBusinessDetail);
        llHelp = findViewById(R.id.llHelp);
        // Every row shares this activity as its listener, so onClick must tell the rows apart by
        // view id; a row added to the layout needs both a listener here and a branch there.
        llLogout.setOnClickListener(this);
        llSettings.setOnClickListener(this);
        llDocument.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llPayments.setOnClickListener(this);
        llCars.setOnClickListener(this);
        llBankDetail.setOnClickListener(this);
        llShareTrip.setOnClickListener(this);
        llPartnerTrips.setOnClickListener(this);
        llNetworkActive.setOnClickListener(this);
        llTeam.setOnClickListener(this);
        llNetworkPending.setOnClickListener(this);
        llBusinessDetail.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        // The earnings row has no field because it is only wired up here and then identified by
        // R.id.llEarning in onClick.
        findViewById(R.id.llEarning).setOnClickListener(this);

        // Visibility is decided once per onCreate, so a change to the auto-transfer preference
        // while this screen stays in the back stack does not show until the activity is recreated.
        if (helper.getAuto_transfer()) {
            llBankDetail.setVisibility(View.VISIBLE);
        } else {
            llBankDetail.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Dispatches with an if-else chain on the view id; an id with no matching branch is
        // ignored.
        int id = v.getId();
        if (id == R.id.llCars) {
            goToSelectVehicleActivity();
        } else if (id == R.id.llNetworkActive) {
            // The network, team, pending-network and business screens are started from the
            // application context, while the other branches use this activity as the context.
            final Intent intent = new Intent(getApplicationContext(), NetworkActiveActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.llTeam) {
            final Intent intent = new Intent(getApplicationContext(), TeamPartnerActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.llNetworkPending) {
            final Intent intent = new Intent(getApplicationContext(), NetworkPendingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.llBusinessDetail) {
            final Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.llHelp) {
            goToContactUsActivity();
        } else if (id == R.id.llPayments) {
            goToPaymentActivity();
        } else if (id == R.id.llWallet) {
            startActivity(new Intent(this, WalletHistoryActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (id == R.id.llDocument) {
            // Always passes true from this menu; DocumentActivity receives it under the key
            // is_click_inside_drawer.
            goToDocumentActivity(true);
        } else if (id == R.id.llSettings) {
            goToSettingsActivity();
        } else if (id == R.id.llLogout) {
            openLogoutDialog();
        } else if (id == R.id.llBankDetail) {
            gotoBankDetailActivity();
        } else if (id == R.id.llEarning) {
            goToEarningActivity();
        }else if(id == R.id.llPartnerTrips){

        }else if (id == R.id.llShareTrip){
            // Builds a plain-text message from the company name and iframe URL held in the
            // inherited preference helper; wrapping the intent in createChooser makes the system
            // show an app picker each time instead of a remembered default.
            String imagePath = "Book your trip with " + preferenceHelper.getCompany_name() + " from the link below,\n" + preferenceHelper.getIframeURL();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, imagePath );
            startActivity(Intent.createChooser(intent, "Share text to..."));
        }
    }

    private void goToContactUsActivity() {
        startActivity(new Intent(this, ContactUsActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToPartnerRequestActivity() {
        startActivity(new Intent(this, UserRequestActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void gotoBankDetailActivity() {
        startActivity(new Intent(this, BankDetailActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void goToDocumentActivity(boolean is_click_inside_drawer) {
        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("is_click_inside_drawer", is_click_inside_drawer);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToSettingsActivity() {
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToEarningActivity() {
        startActivity(new Intent(this, EarningActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void goToSelectVehicleActivity() {
        Intent intent = new Intent(this, SelectVehicleActivity.class);
        // Forwards the current value of the static MainDrawerActivity.isEnable under the key
        // isEnable, so the vehicle screen sees whatever that flag held at click time.
        intent.putExtra("isEnable", MainDrawerActivity.isEnable);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void goToPaymentActivity() {
        startActivity(new Intent(this, PaymentActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onAdminApproved() {
        // Approval and decline are handed unchanged to the inherited handlers.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Losing connectivity opens the inherited internet dialog, and regaining it closes that
        // dialog.
        if (isConnected) {
            closedEnableDialogInternet();
        } else
            openInternetDialog();
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {


    }

    protected void openLogoutDialog() {
        // The dialog is stored in a field so the anonymous button callbacks can dismiss it; each
        // call replaces the previous reference.
        customDialogBigLabel = new CustomDialogBigLabel(this,
                getString(R.string.text_logout),
                getString(R.string.msg_are_you_sure),
                getString(R.string.text_yes),
                getString(R.string.text_no)) {
            @Override
            public void positiveButton() {
                // Dismisses before calling logOut so the confirmation is gone whatever logOut goes
                // on to do; choosing no only dismisses.
                customDialogBigLabel.dismiss();
                logOut();
            }

            @Override
            public void negativeButton() {
                customDialogBigLabel.dismiss();
            }
        };
        customDialogBigLabel.show();
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
       // Runs after super.onBackPressed so the left-to-right slide mirrors the right-to-left slide
       // used when screens are opened from this menu.
       overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_right);
    }
}
