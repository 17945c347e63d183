/*
 * Screen that lists team partner requests that have been accepted. getPartnerAcceptedRequest
 * clears the shared partnerRequests list and posts the provider id, session token and is_team true
 * to the partner-requests endpoint. On success it fills the list, and setAcceptRequest then
 * filters it by status and attaches a fresh adapter. The admin and connectivity callbacks are
 * empty here.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.AdapterTeamProvider;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamPartnerActivity extends BaseAppCompatActivity {

    private RecyclerView rvProviderList;
    /**
     * Holds every request from the last response; setAcceptRequest reads it, and each fetch starts
     * by clearing it.
     */
    private List<PartnerRequest> partnerRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_driver);

        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_service_provider));

        rvProviderList = findViewById(R.id.rvProviderList);
        rvProviderList.setLayoutManager(new LinearLayoutManager(this));

        partnerRequests = new ArrayList<>();
        getPartnerAcceptedRequest();
    }

    /**
     * Public, so it can be called again; clearing first keeps a repeat call from stacking
     * duplicates on top of the earlier results.
     */
    public void getPartnerAcceptedRequest(){
        partnerRequests.clear();
        JSONObject jsonObject = new JSONObject();
        Utils.showCustomProgressDialog(this, "", false, null);
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            // Asks for team requests; the same endpoint is sent the provider id and session token
            // from preferences.
            jsonObject.put("is_team",true);

            ApiInterface apiService =
                    new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<PartnerRequestResponse> call = apiService.get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject));
            call.enqueue(new Callback<PartnerRequestResponse>() {
                @Override
                public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {

                    // The progress dialog is hidden before the response is checked, so it closes
                    // on every response path.
                    Utils.hideCustomProgressDialog();
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()){

                            // Only a response whose body reports success fills the list; an error
                            // code shows a toast and leaves the list empty.
                            partnerRequests.addAll(response.body().getPartnerRequests());

                            setAcceptRequest();
                        }else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }
                    }

                }

                @Override
                public void onFailure(Call<PartnerRequestResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    // A failed request leaves the list empty, and the adapter is not set or
                    // changed.
                    AppLog.handleThrowable("UserRequestActivity", t);
                }
            });

        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    /**
     * Only requests with status 1 are shown. For example, statuses [0, 1, 2, 1] give an adapter
     * with two rows.
     */
    private void setAcceptRequest() {
        List<PartnerRequest> partnerRequestList = new ArrayList<>();

        for (PartnerRequest partnerRequest : partnerRequests){

            if (partnerRequest.getStatus() == 1)
                partnerRequestList.add(partnerRequest);
        }

        // A new adapter replaces the old one on each call. Its accept and reject handlers do
        // nothing, so the rows are display-only.
        rvProviderList.setAdapter(new AdapterTeamProvider(getApplicationContext(), partnerRequestList) {
            @Override
            public void btnAccept(int position) {

            }

            @Override
            public void btnReject(int position) {

            }
        });
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void goWithBackArrow() {
        // The slide-in-left and slide-out-right animations play as the screen closes.
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
    public void onGpsConnectionChanged(boolean isGpsEnabled) {

    }
}
