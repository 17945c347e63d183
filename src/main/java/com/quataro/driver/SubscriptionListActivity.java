/*
 * Screen that shows a blocking progress dialog, requests the subscription list from the provider
 * API, and hides the dialog when the call ends. The response goes only through
 * parseContent.isSuccessful. The connectivity callbacks only open or close the internet and GPS
 * dialogs and do not repeat the request.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.models.responsemodels.GetSubscriptionListResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionListActivity extends BaseAppCompatActivity {
    /**
     * Set in initViewById, which must run after setContentView so that findViewById can locate the
     * view.
     */
    private RecyclerView rcvSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_list);

        initToolBar();
        setTitleOnToolbar(getString(R.string.subscription));
        initViewById();
        getSubscriptionList();
    }


    private void initViewById() {
        rcvSubscription = findViewById(R.id.rcvSubscription);
    }

    @Override
    protected boolean isValidate() {
        return false;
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
    public void onClick(View view) {

    }

    private void getSubscriptionList(){
        // The dialog is not cancelable (false), so the screen stays blocked until one of the two
        // callbacks hides it.
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card), false, null);

        try {
            ApiInterface apiService = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<GetSubscriptionListResponse> call = apiService.getSubscriptionList();
            call.enqueue(new Callback<GetSubscriptionListResponse>() {
                @Override
                public void onResponse(Call<GetSubscriptionListResponse> call, Response<GetSubscriptionListResponse> response) {
                    // The response passes through the shared success check, and then the dialog is
                    // hidden whatever the result.
                    parseContent.isSuccessful(response);
                    Utils.hideCustomProgressDialog();
                }

                @Override
                public void onFailure(Call<GetSubscriptionListResponse> call, Throwable t) {
                    // On failure the dialog is hidden first so the screen is usable again, and the
                    // error is then logged.
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("PaymentActivity", t);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building the client or the call, before any request
            // is sent.
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the dialog is toggled on reconnect; the list is not fetched again.
        if (isConnected){
            closedEnableDialogInternet();
        }else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsEnabled) {
        if (isGpsEnabled){
            closedEnableDialogGps();
        }else {
            openGpsDialog();
        }
    }

    @Override
    public void goWithBackArrow() {

    }
}
