/*
 * Shows a static about screen whose only interaction is the back arrow, which goes through
 * onBackPressed. Every callback the base activity requires is implemented as a no-op, and
 * isValidate always returns false, so network, GPS and admin-approval events change nothing on
 * this screen.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quataro.driver.components.MyTitleFontTextView;

public class AboutusActivity extends BaseAppCompatActivity {

    private MyTitleFontTextView tvTittle;
    private AppCompatImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initView();

        // Registered after initView because ivBack stays null until initView has looked it up;
        // reversing the order would throw a NullPointerException.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        ivBack = (AppCompatImageView)findViewById(R.id.ivBack);
        tvTittle = (MyTitleFontTextView)findViewById(R.id.tvTittle);
    }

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
