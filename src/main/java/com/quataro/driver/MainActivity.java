package com.quataro.driver;

import android.os.Bundle;
import android.view.View;

import com.quataro.driver.components.MyFontButton;

/**
 * The entry screen without a session: sign in or register.
 */
public class MainActivity extends BaseAppCompatActivity {

    private MyFontButton btnSignIn, btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnSignIn = (MyFontButton) findViewById(R.id.btnSignIn);
        btnRegister = (MyFontButton) findViewById(R.id.btnRegister);
        btnSignIn.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSignIn) {
            goToSignInActivity();
        } else if (id == R.id.btnRegister) {
            goToRegisterActivity();
        }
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

    @Override
    public void onBackPressed() {
        openExitDialog(this);
    }
}
