/*
 * Shows the provider's vehicles and lets the provider switch the current one. onResume reloads the
 * list from the server into a list that the adapter holds, and a tap on an approved, unselected
 * vehicle marks it selected locally and then asks the server to make it current. A refusal or a
 * network failure triggers a reload, so the list returns to the server's state. Approval changes
 * reach the screen through listeners registered in onResume.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.VehicleSelectionAdapter;
import com.quataro.driver.models.datamodels.VehicleDetail;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.VehiclesResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chooses the provider's current vehicle from its vehicles, as the vehicle page does (getVehicles,
 * changeCurrentVehicle): a vehicle that the admin has not approved is refused. With the extra
 * isEnable false (MainDrawerActivity.isEnable: not approved, or without a vehicle) nothing can be
 * chosen. Edit opens the vehicle's form for the main provider.
 */
public class SelectVehicleActivity extends BaseAppCompatActivity {

    /**
     * Cleared and refilled in place, because the adapter was built around this exact instance.
     */
    private final ArrayList<VehicleDetail> listVehicle = new ArrayList<>();
    private VehicleSelectionAdapter vehicleSelectionAdapter;
    /**
     * Read once in onCreate; with no extra it defaults to false, so nothing can be chosen.
     */
    private boolean isEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_choose_vehicle));
        isEnable = getIntent().getBooleanExtra(Const.IS_ENABLE, false);
        RecyclerView rcvSelectVehicle = findViewById(R.id.rcvSelectVehicle);
        rcvSelectVehicle.setLayoutManager(new LinearLayoutManager(this));
        vehicleSelectionAdapter = new VehicleSelectionAdapter(this, listVehicle) {
            @Override
            public void onVehicleSelect(int position, String vehicleId, boolean isVehicleApproved) {
                // The checks run in order: a disabled screen refuses every tap, a tap on the
                // vehicle already selected does nothing, and an unapproved vehicle is refused.
                if (!isEnable) {
                    Utils.showToast(getString(R.string.msg_under_review), SelectVehicleActivity.this);
                } else if (!listVehicle.get(position).isIsSelected()) {
                    if (!isVehicleApproved) {
                        Utils.showToast(getString(R.string.message_vehicle_not_approved), SelectVehicleActivity.this);
                    } else {
                        changeCurrentVehicle(vehicleId);
                        // The selection changes locally at once, without waiting for the server
                        // reply.
                        vehicleSelectionAdapter.changeSelection(position);
                    }
                }
            }

            @Override
            public void onVehicleClick(String id) {
                // Other providers get no action when tapping a vehicle.
                if (preferenceHelper.is_mainProvider()) {
                    goToAddVehicleDetailActivity(false, id);
                }
            }
        };
        rcvSelectVehicle.setAdapter(vehicleSelectionAdapter);
    }

    /**
     * The list is reloaded on each return, so an edit made in AddVehicleDetailActivity shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        getVehicles();
    }

    private void getVehicles() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getVehicles(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<VehiclesResponse>() {
                @Override
                public void onResponse(Call<VehiclesResponse> call, Response<VehiclesResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // The list changes only when the HTTP response and the body's success flag
                    // both hold; otherwise the last shown list stays.
                    if (parseContent.isSuccessful(response) && response.body().isSuccess()) {
                        listVehicle.clear();
                        listVehicle.addAll(response.body().getVehicleList());
                        vehicleSelectionAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<VehiclesResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * The list already shows the new choice; a refusal shows why and reloads the list.
     */
    private void changeCurrentVehicle(String vehicleId) {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.VEHICLE_ID, vehicleId);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).changeCurrentVehicle(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), SelectVehicleActivity.this);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), SelectVehicleActivity.this);
                            getVehicles();
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                    // A network failure also reloads, so the optimistic local selection is
                    // replaced by the server's current choice.
                    getVehicles();
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    @Override
    protected boolean isValidate() {
        // No form on this screen; the base class requires an implementation.
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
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
        // Registered by setAdminApprovedListener in onResume; approval and decline are handed to
        // the base class.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {
        // The toolbar back arrow behaves the same as the system back button.
        onBackPressed();
    }
}
