package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;
import com.stripe.android.Stripe;
import com.stripe.android.view.CardMultilineWidget;

/**
 * Uses the same card layout as CardActivity, but submitting only validates the card fields and
 * calls addCard. No Stripe client or server request is made here.
 */
public class CardActivity1 extends BaseAppCompatActivity {
    PreferenceHelper preferenceHelper;
    private MyFontButton btnSubmit;
    private CardMultilineWidget stripeCard;
    private String request_id = "";
    private String url = "";
    private Stripe stripe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_payment));
        preferenceHelper = PreferenceHelper.getInstance(this);
        stripeCard = findViewById(R.id.stripeCard);
        btnSubmit = findViewById(R.id.btnSubmit);


        request_id = getIntent().getStringExtra("request_id");
        url = getIntent().getStringExtra("EXTRA_URI");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incomplete or invalid card input shows a toast and stops before addCard.
                if (!stripeCard.validateAllFields()) {
                    Utils.showToast(getString(R.string.msg_card_invalid), getApplicationContext());
                    return;
                }
                addCard();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, the keyboard is requested and focus moves to the
        // card widget.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        stripeCard.requestFocus();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        hideKeyBord();
        super.onBackPressed();
        // The reverse slide is set after super.onBackPressed so it applies to leaving this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void addCard() {
    }


    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
