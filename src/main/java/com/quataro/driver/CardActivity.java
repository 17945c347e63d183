/*
 * Charges a card entered in the Stripe multiline widget for an amount passed in the launching
 * intent. Submit validates the card, then get_payment_intent posts the provider id, session token
 * and amount to the provider server. The client secret in a successful reply goes to
 * startCardPayment, which confirms the payment with Stripe. Stripe hands the outcome back through
 * onActivityResult, where the intent status becomes a toast. onCreate must set preferenceHelper
 * before initStripePayment, because that method reads the publishable key from it and creates the
 * stripe field every later call uses.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardMultilineWidget;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardActivity extends BaseAppCompatActivity {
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
        // Must be assigned before initStripePayment runs, since that method reads the Stripe
        // public key from it.
        preferenceHelper = PreferenceHelper.getInstance(this);
        stripeCard = findViewById(R.id.stripeCard);
        btnSubmit = findViewById(R.id.btnSubmit);
        initStripePayment();
        // getStringExtra returns null when an extra is absent, so these fields lose their
        // empty-string defaults if the caller omits them.
        request_id = getIntent().getStringExtra("request_id");
        url = getIntent().getStringExtra("EXTRA_URI");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validating first means an incomplete or invalid card never causes a payment
                // intent request to the server.
                if (!stripeCard.validateAllFields()) {
                    Utils.showToast(getString(R.string.msg_card_invalid), getApplicationContext());
                    return;
                }
                // The amount is read from the intent at click time and sent as a string. If the
                // extra is missing it is null, and JSONObject.put with a null value leaves the
                // "amount" key out of the request.
                get_payment_intent(getIntent().getStringExtra("amount"));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the keyboard on start so the card widget, which takes focus next, can be typed
        // into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        stripeCard.requestFocus();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the activity finishes, and the slide animation is set
        // after super so it applies to the closing transition.
        hideKeyBord();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void initStripePayment() {
        // Default 3DS2 challenge UI, with a challenge timeout value of 5, registered globally
        // before the Stripe client is built.
        PaymentAuthConfig.Stripe3ds2UiCustomization uiCustomization =
                new PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                        .build();
        PaymentAuthConfig.init(new PaymentAuthConfig.Builder()
                .set3ds2Config(new PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setTimeout(5)
                        .setUiCustomization(uiCustomization)
                        .build())
                .build());
        PaymentConfiguration.init(this, preferenceHelper.getStripePublicKey());
        // The Stripe client is built from the key just stored in PaymentConfiguration, so both use
        // the same publishable key.
        stripe = new Stripe(this, PaymentConfiguration.getInstance(this).getPublishableKey());
    }

    private void get_payment_intent(String amount) {
        // The dialog stays up during the request and is hidden in either Retrofit callback.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("amount", amount);
            // The call is enqueued asynchronously, and Retrofit delivers both callbacks on the
            // main thread, where the toasts and the Stripe call run.
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_payment_intent(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    try {
                        // A non-2xx status or an empty body returns here with the dialog already
                        // hidden and no message shown.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // The body stream can be read only once, so it is parsed in a single pass
                        // here.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A reply whose "success" value is true is taken as success. Such a reply
                        // must carry paymentIntent.client_secret, otherwise the JSONException is
                        // only printed.
                        if (jsonObject.optBoolean("success")) {
                            //after success
                            JSONObject jPaymentIntent = jsonObject.getJSONObject("paymentIntent");
                            String clientSecret = jPaymentIntent.getString("client_secret");
                            // The secret ties the confirmation to the intent the server created
                            // for this amount.
                            startCardPayment(clientSecret);
                        } else {
                            Utils.hideCustomProgressDialog();
                            Utils.showToast(getString(R.string.error_payment_auth), CardActivity.this);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("SignInActivity", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stripe decides from requestCode and data whether this result belongs to a payment it
        // started. super is still called so other results reach the base class.
        stripe.onPaymentResult(requestCode, data,
                new ApiResultCallback<PaymentIntentResult>() {
                    @Override
                    public void onSuccess(PaymentIntentResult result) {
                        Utils.hideCustomProgressDialog();
                        // Only these four statuses produce a toast. Any other status shows
                        // nothing, and the activity stays open in every case.
                        final StripeIntent.Status status = result.getIntent().getStatus();
                        if (status == StripeIntent.Status.Succeeded) {
                            // Payment completed successfully
                            Utils.showToast("Succeeded",getApplicationContext());

                        } else if (status == StripeIntent.Status.Canceled) {
                            // Payment canceled
                            Utils.showToast(getString(R.string.error_payment_cancel), CardActivity.this);
                        } else if (status == StripeIntent.Status.Processing) {
                            // Payment processing
                            Utils.showToast(getString(R.string.error_payment_processing), CardActivity.this);
                        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                            // Payment failed
                            Utils.showToast(getString(R.string.error_payment_auth), CardActivity.this);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Payment request failed
                        Utils.showToast(e.toString(), getApplicationContext());
                    }
                });
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCardPayment(String secret) {

        // Billing name is first name, a space, then last name. Phone joins the country code and
        // contact without a separator, for example "+1" and "5550100" give "+15550100".
        PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.create(
                stripeCard.getPaymentMethodCard(),
                new PaymentMethod.BillingDetails.Builder()
                        .setName(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName())
                        .setEmail(preferenceHelper.getEmail())
                        .setPhone(preferenceHelper.getCountryPhoneCode() + preferenceHelper.getContact())
                        .build()
        );
        ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams
                .createWithPaymentMethodCreateParams(paymentMethodParams, secret);
        // Runs any required 3DS authentication screen, and the outcome arrives later in
        // onActivityResult.
        stripe.confirmPayment(this, params);
    }

    @Override
    protected boolean isValidate() {
        // Returns false unconditionally.
        return false;
    }

    /**
     * Admin, click, GPS and network callbacks from the base class are deliberately left empty
     * here.
     */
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
