/*
 * Loads the provider's stored bank account into four text fields when the screen is created, and
 * on the save button posts the trimmed field values back. getBankDetail parses the raw response
 * body as JSON itself, while addBankDetail receives a typed IsSuccessResponse. Saving only shows a
 * toast with the result and leaves the screen open, so the entered values stay in the fields.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bank account that the provider is paid into (provider/get-bank-detail): holder, account
 * number, routing number and personal ID number, saved with provider/add-bank-detail for an
 * individual holder (Const.Bank).
 */
public class BankDetailActivity extends BaseAppCompatActivity {

    private MyFontEdittextView etAccountHolderName, etAccountNumber, etRoutingNumber, etPersonalIdNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_bank_detail));
        etAccountHolderName = findViewById(R.id.etAccountHolderName);
        etAccountNumber = findViewById(R.id.etAccountNumber);
        etRoutingNumber = findViewById(R.id.etRoutingNumber);
        etPersonalIdNumber = findViewById(R.id.etPersonalIdNumber);
        findViewById(R.id.btnSaveBankDetail).setOnClickListener(this);
        getBankDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    /**
     * The stored account, when there is one, fills the form.
     */
    private void getBankDetail() {
        // The progress dialog is hidden on every path: a response, a failure, or a JSON error
        // while building the request.
        Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getBankDetail(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        try {
                            // The body is read as a string and parsed here; a read or parse error,
                            // or a missing success or error_code key, is caught below and only
                            // logged.
                            JSONObject json = new JSONObject(response.body().string());
                            if (!json.getBoolean(Const.Params.SUCCESS)) {
                                Utils.showErrorToast(json.getInt(Const.Params.ERROR_CODE), BankDetailActivity.this);
                            } else if (json.has("bank_detail")) {
                                JSONObject bankDetail = json.getJSONObject("bank_detail");
                                // optString yields an empty string for a missing key, so an absent
                                // value clears that field rather than failing.
                                etAccountHolderName.setText(bankDetail.optString(Const.Params.BANK_ACCOUNT_HOLDER_NAME));
                                etAccountNumber.setText(bankDetail.optString(Const.Params.BANK_ACCOUNT_NUMBER));
                                etRoutingNumber.setText(bankDetail.optString(Const.Params.BANK_ROUTING_NUMBER));
                                etPersonalIdNumber.setText(bankDetail.optString(Const.Params.BANK_PERSONAL_ID_NUMBER));
                            }
                        } catch (Exception e) {
                            AppLog.handleException(getTAG(), e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only logged, and the form keeps whatever it showed.
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            // A JSON error while building the request hides the dialog, and nothing is sent.
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    private void addBankDetail() {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            // The holder type is a fixed constant, not read from the form.
            jsonObject.put(Const.Params.BANK_ACCOUNT_HOLDER_TYPE, Const.Bank.BANK_ACCOUNT_HOLDER_TYPE);
            jsonObject.put(Const.Params.BANK_ACCOUNT_HOLDER_NAME, etAccountHolderName.getText().toString().trim());
            jsonObject.put(Const.Params.BANK_ACCOUNT_NUMBER, etAccountNumber.getText().toString().trim());
            jsonObject.put(Const.Params.BANK_ROUTING_NUMBER, etRoutingNumber.getText().toString().trim());
            jsonObject.put(Const.Params.BANK_PERSONAL_ID_NUMBER, etPersonalIdNumber.getText().toString().trim());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).addBankDetail(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        // On success only the message is shown, and the screen stays open.
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), BankDetailActivity.this);
                        } else {
                            // A rejected save shows the server's error code as a toast.
                            Utils.showErrorToast(response.body().getErrorCode(), BankDetailActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    @Override
    protected boolean isValidate() {
        // Checks the holder name, then the account number, and keeps only the first missing
        // field's message; routing and personal ID numbers are not checked.
        String message = null;
        if (TextUtils.isEmpty(etAccountHolderName.getText().toString().trim())) {
            message = getString(R.string.msg_enter_account_holder_name);
        } else if (TextUtils.isEmpty(etAccountNumber.getText().toString().trim())) {
            message = getString(R.string.msg_enter_account_number);
        }
        // Called whatever the outcome; message is still null when both required fields are filled.
        Utils.showToast(message, this);
        // Valid exactly when no message was set.
        return message == null;
    }

    @Override
    public void onClick(View view) {
        // Saving happens only when the save button is clicked and validation passes.
        if (view.getId() == R.id.btnSaveBankDetail && isValidate()) {
            addBankDetail();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows or closes the no-internet dialog as connectivity changes.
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
        // Admin decisions are passed on to the base activity's handlers.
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
