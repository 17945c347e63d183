/*
 * Runs a vehicle form whose type spinner is filled by an asynchronous type request. In edit mode,
 * a second request fetches the provider's vehicles and fills the fields. The two answers can
 * arrive in either order, so each calls selectVehicleType, and whichever comes last sets the
 * spinner from adminTypeId and the loaded types. cityTypes and typeNames stay aligned index for
 * index, so the spinner position read at save time picks the matching CityType. The save button
 * goes through isValidate before saveVehicle sends an add or update request.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.VehicleDetail;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.TypesResponse;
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
 * Adds a vehicle (extra is_add_vehicle true; the plate lookup prefills brand, licencePlate, model
 * and color) or edits the provider's vehicle vehicle_id, whose details come from the vehicle list.
 * The vehicle type is one of the types of the provider's city (getVehicleTypes).
 */
public class AddVehicleDetailActivity extends BaseAppCompatActivity {

    private MyFontEdittextView edtVehicleName, edtVehicleModel, edtVehiclePlateNo, edtVehicleColor;
    private Spinner spinnerVehicleType;
    private boolean isAddVehicle;
    private String vehicleId;
    /**
     * The type of the vehicle being edited, chosen in the spinner once both answers are in.
     */
    private String adminTypeId;
    /**
     * Filled together from the same response, so index i in one list matches index i in the other;
     * typeNames is the list handed to the spinner's adapter.
     */
    private final ArrayList<CityType> cityTypes = new ArrayList<>();
    private final ArrayList<String> typeNames = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_detail);
        initToolBar();
        // A missing extra defaults to add mode.
        isAddVehicle = getIntent().getBooleanExtra(Const.IS_ADD_VEHICLE, true);
        vehicleId = getIntent().getStringExtra(Const.VEHICLE_ID);
        setTitleOnToolbar(getString(isAddVehicle ? R.string.text_add_vehicle : R.string.text_edit_vehicle));
        edtVehicleName = findViewById(R.id.edtVehicleName);
        edtVehicleModel = findViewById(R.id.edtVehicleModel);
        edtVehiclePlateNo = findViewById(R.id.edtVehiclePlateNo);
        edtVehicleColor = findViewById(R.id.edtVehicleColor);
        spinnerVehicleType = findViewById(R.id.spinnerVehicleType);
        MyFontButton btnSaveVehicle = findViewById(R.id.btnSaveVehicle);
        btnSaveVehicle.setOnClickListener(this);
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeNames);
        spinnerVehicleType.setAdapter(typeAdapter);

        // Prefills from the intent extras; in edit mode getVehicleDetail may overwrite these when
        // its answer arrives.
        edtVehicleName.setText(getIntent().getStringExtra(Const.BRAND));
        edtVehicleModel.setText(getIntent().getStringExtra(Const.Params.MODEL));
        edtVehiclePlateNo.setText(getIntent().getStringExtra(Const.PLAT_NUMBER));
        edtVehicleColor.setText(getIntent().getStringExtra(Const.COLOR));

        // Both requests start at once, without waiting for each other.
        getVehicleTypes();
        if (!isAddVehicle) {
            getVehicleDetail();
        }
    }

    /**
     * Registers this activity for connectivity and admin-approval callbacks each time it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    /**
     * The types of the provider's city, for the spinner.
     */
    private void getVehicleTypes() {
        // Only the type request shows the progress dialog; the vehicle-detail request runs without
        // one.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.COUNTRY, preferenceHelper.getCountryName());
            jsonObject.put(Const.Params.CITY, preferenceHelper.getCityName());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getVehicleTypes(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<TypesResponse>() {
                @Override
                public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // A rejected response or a null type list leaves the previous types and
                    // spinner unchanged.
                    if (parseContent.isSuccessful(response) && response.body().getCityTypes() != null) {
                        cityTypes.clear();
                        typeNames.clear();
                        for (CityType cityType : response.body().getCityTypes()) {
                            cityTypes.add(cityType);
                            typeNames.add(cityType.getTypeDetails().getTypename());
                        }
                        typeAdapter.notifyDataSetChanged();
                        // Covers the case where the vehicle detail arrived first and adminTypeId
                        // is already set.
                        selectVehicleType();
                    }
                }

                @Override
                public void onFailure(Call<TypesResponse> call, Throwable t) {
                    // The dialog is hidden on failure too, so the screen is not left blocked.
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            // A JSON error while building the request also hides the dialog, and nothing is sent.
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * The vehicle to edit, from the provider's vehicle list.
     */
    private void getVehicleDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getVehicles(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<VehiclesResponse>() {
                @Override
                public void onResponse(Call<VehiclesResponse> call, Response<VehiclesResponse> response) {
                    if (parseContent.isSuccessful(response) && response.body().isSuccess()) {
                        // Scans the whole list; when no vehicle matches vehicleId, the fields keep
                        // their intent prefill and adminTypeId stays null.
                        for (VehicleDetail vehicle : response.body().getVehicleList()) {
                            if (TextUtils.equals(vehicle.getId(), vehicleId)) {
                                edtVehicleName.setText(vehicle.getName());
                                edtVehicleModel.setText(vehicle.getModel());
                                edtVehiclePlateNo.setText(vehicle.getPlateNo());
                                edtVehicleColor.setText(vehicle.getColor());
                                adminTypeId = vehicle.getAdminTypeId();
                                // Covers the case where the types arrived first; otherwise the
                                // type answer makes the selection later.
                                selectVehicleType();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VehiclesResponse> call, Throwable t) {
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * Compares each loaded type's type id with adminTypeId and does not break, so the last match
     * wins and no match leaves the spinner where it was. In add mode adminTypeId is null, so only
     * a type with a null type id matches.
     */
    private void selectVehicleType() {
        for (int i = 0; i < cityTypes.size(); i++) {
            if (TextUtils.equals(cityTypes.get(i).getTypeid(), adminTypeId)) {
                spinnerVehicleType.setSelection(i);
            }
        }
    }

    /**
     * Sends the form: a new vehicle, or the changes of vehicle_id. On success the screen closes and
     * the vehicle page reloads its list.
     */
    private void saveVehicle() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.NAME, edtVehicleName.getText().toString().trim());
            jsonObject.put(Const.Params.MODEL, edtVehicleModel.getText().toString().trim());
            jsonObject.put(Const.Params.PLATE_NO, edtVehiclePlateNo.getText().toString().trim());
            jsonObject.put(Const.Params.COLOR, edtVehicleColor.getText().toString().trim());
            // The spinner position indexes cityTypes directly, and isValidate has already required
            // cityTypes to be non-empty. The value sent is the CityType's id, while
            // selectVehicleType compares its type id.
            jsonObject.put(Const.Params.SERVICE_TYPE_ID, cityTypes.get(spinnerVehicleType.getSelectedItemPosition()).getId());
            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<IsSuccessResponse> call;
            if (isAddVehicle) {
                call = apiInterface.addVehicle(ApiClient.makeJSONRequestBody(jsonObject));
            } else {
                // Only the update request carries the vehicle id.
                jsonObject.put(Const.Params.VEHICLE_ID, vehicleId);
                call = apiInterface.updateVehicleDetail(ApiClient.makeJSONRequestBody(jsonObject));
            }
            call.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // When parseContent rejects the response, this callback shows no toast.
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), AddVehicleDetailActivity.this);
                            // The form closes only after the server confirms the save.
                            onBackPressed();
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), AddVehicleDetailActivity.this);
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

    /**
     * Brand, model, plate and a vehicle type are required.
     */
    @Override
    protected boolean isValidate() {
        // Fields are trimmed, so whitespace alone counts as empty; the colour is optional.
        if (TextUtils.isEmpty(edtVehicleName.getText().toString().trim())
                || TextUtils.isEmpty(edtVehicleModel.getText().toString().trim())
                || TextUtils.isEmpty(edtVehiclePlateNo.getText().toString().trim())) {
            Utils.showToast(getString(R.string.msg_enter_vehicle_details), this);
            return false;
        }
        // Without loaded types there is no type id to send, so saving is refused.
        if (cityTypes.isEmpty()) {
            Utils.showToast(getString(R.string.msg_no_vehicle_type), this);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Validation runs before every save attempt, and a failed check only shows a toast.
        if (view.getId() == R.id.btnSaveVehicle && isValidate()) {
            saveVehicle();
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
