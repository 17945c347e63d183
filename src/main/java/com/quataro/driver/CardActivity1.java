/*
 * Saves a card for the provider on the provider server instead of charging it. Submit validates
 * the widget fields, then addCard reads the card and posts its number, expiry and CVC with the
 * provider id and session token. When the server accepts the card, its message is shown and the
 * screen closes through onBackPressed. When the server rejects it, its error code is shown and the
 * user stays on the form.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardMultilineWidget;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the same card layout as CardActivity, but submitting only validates the card fields and
 * calls addCard, which saves the card for the provider on the provider server. No Stripe client
 * is used here.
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


        // These extras are read into fields, and null replaces the defaults when an extra is
        // absent.
        request_id = getIntent().getStringExtra("request_id");
        url = getIntent().getStringExtra("EXTRA_URI");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps addCard from reading an incomplete card from the widget.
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
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void addCard() {
        // The card is taken from the widget before the progress dialog covers the screen.
        Card card = stripeCard.getCard();
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            // Number, expiry month, expiry year and CVC are posted as raw values under the Const
            // parameter keys.
            jsonObject.put(Const.Params.CARD_NUMBER, card.getNumber());
            jsonObject.put(Const.Params.EXP_MONTH, card.getExpMonth());
            jsonObject.put(Const.Params.EXP_YEAR, card.getExpYear());
            jsonObject.put(Const.Params.CVV, card.getCvc());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).addCard(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // The body is inspected only when parseContent.isSuccessful accepts the
                    // response. Otherwise only the dialog is hidden.
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), CardActivity1.this);
                            // Closing through onBackPressed also hides the keyboard and plays the
                            // slide-out animation.
                            onBackPressed();
                        } else {
                            // A rejected card leaves the form open, so the user can correct it and
                            // submit again.
                            Utils.showErrorToast(response.body().getErrorCode(), CardActivity1.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    // On a network failure the dialog is hidden and the throwable is logged, with
                    // no toast.
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("CardActivity1", t);
                }
            });
        } catch (JSONException e) {
            // A JSON error while building the request is only logged, and the progress dialog
            // shown above stays on screen.
            AppLog.handleException("CardActivity1", e);
        }
    }


    @Override
    protected boolean isValidate() {
        // Returns false unconditionally, like the remaining empty base-class callbacks below.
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
