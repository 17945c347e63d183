/*
 * Shows an upgrade screen with a back arrow and an upgrade row. Tapping the row opens a prefilled
 * chat link in one specific messaging app package. If that app cannot handle the link, the tap
 * does nothing. The other callbacks required by the base activity are left empty.
 */
package com.quataro.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quataro.driver.components.MyTitleFontTextView;

public class UpgradeActivity extends BaseAppCompatActivity {

    private AppCompatImageView ivBack;
    private MyTitleFontTextView tvTittle;
    private LinearLayoutCompat llUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        // initView must run before bindClick, because bindClick sets listeners on the fields that
        // initView fills; in the reverse order those fields are still null.
        initView();
        bindClick();
    }

    private void bindClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action given to the constructor is replaced by ACTION_VIEW on the next line,
                // so the intent is a plain view request for the URL.
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                sendIntent.setAction(Intent.ACTION_VIEW);
                // Restricting the intent to one package means no browser or other app can take the
                // link instead.
                sendIntent.setPackage("com.whatsapp");
                String url = "https://api.whatsapp.com/send?phone="+ "+15550100000" +"&text=Hello Ridelink Team, I would like to subscribe to the Premium " +
                        "Plan for Ridelink to use the platform to its full potential.";
                sendIntent.setData(Uri.parse(url));
                // resolveActivity returns null when that package is missing or cannot handle the
                // URI; the tap is then ignored instead of throwing ActivityNotFoundException.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                }
            }
        });
    }

    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        tvTittle = (MyTitleFontTextView) findViewById(R.id.tvTittle);
        llUpgrade = (LinearLayoutCompat) findViewById(R.id.llUpgrade);
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void goWithBackArrow() {

    }
}
