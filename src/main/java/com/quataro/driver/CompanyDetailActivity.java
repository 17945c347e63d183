/*
 * Shows the provider's company details, lets the provider edit them, and saves them to the server.
 * On start, setProfileData fetches the stored company and getCityListSelectedCountry fills the
 * shared city list, while setEditable(false) locks the form. A toolbar icon switches between edit
 * and save mode, and in save mode it runs isValidate. If the KVK number changed, the save goes
 * through checkKVK, which fills the name and address from the lookup and then calls upDateProfile.
 * The flags isUpdate, isChange and isKVKRight are shared by the click handlers, the KVK text
 * watcher, the network callbacks and setEditable.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quataro.driver.adapter.CityAdapter;
import com.quataro.driver.components.CustomCountryDialogLocal;
import com.quataro.driver.components.CustomDialogEnable;
import com.quataro.driver.components.CustomDialogVerifyAccount;
import com.quataro.driver.components.CustomDialogVerifyDetail;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.City;
import com.quataro.driver.models.datamodels.CompanyDetail;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.responsemodels.CitiesResponse;
import com.quataro.driver.models.responsemodels.CompanyDetailResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyDetailActivity extends BaseAppCompatActivity {


    /**
     * Name, address, zip and city are always kept disabled by setEditable and are filled from the
     * server or the KVK lookup. The other fields can be edited in edit mode.
     */
    MyFontEdittextView etCompanyName, etCompanyAddress, etCompanyEmail, etCompanyPhone, etKVK, etCompanyZip, etCompanyCity, etCompanyIBAN, etBTW, etPNumber;
    private CityAdapter cityAdapter;
    private CustomCountryDialogLocal customCountryDialog;
    private CustomDialogEnable customDialogEnable;
    private MyFontTextViewMedium tvProfileCountryCode;
    /**
     * Filled in place by getCityListSelectedCountry and handed to each new CityAdapter, so a city
     * dialog opened after the response arrives sees the full list.
     */
    private ArrayList<City> cityList;
    private ArrayList<CountryCode> countryList;
    private CustomDialogVerifyDetail customDialogVerifyDetail;

    /**
     * True while the toolbar shows the save icon. The toolbar click then validates and saves
     * instead of unlocking the form.
     */
    private boolean isUpdate;
    private CustomDialogVerifyAccount verifyDialog;
    private String currentPassword;
    private String otpForSMS;
    private int phoneNumberLength;
    private int phoneNumberMinLength;
    private String tempContactNumber;
    private TextView tvCheckKVK;
    private String uploadImageFilePath = "";
    /**
     * Set by the KVK text watcher and cleared by a valid checkKVK result. When it is true, a save
     * must first pass the KVK check.
     */
    public boolean isChange = false;
    /**
     * True after a valid KVK lookup, or when a loaded profile has a BTW value. setEditable reads
     * it only while the KVK field is empty.
     */
    public boolean isKVKRight = false;
    /**
     * Binds the views, then starts the profile fetch and the city fetch. Both requests are
     * asynchronous, so setEditable(false) runs first, while the KVK field is still empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);

        initToolBar();
        cityList = new ArrayList<>();
        setTitleOnToolbar(getString(R.string.text_business_detail));
        setEditSaveIcon();
        isUpdate = false;
         tvCheckKVK = findViewById(R.id.tvCheckKVK);
         etCompanyPhone = findViewById(R.id.etCompanyPhone);
         etCompanyEmail = findViewById(R.id.etCompanyEmail);
         etCompanyName = findViewById(R.id.etCompanyName);
         tvProfileCountryCode = findViewById(R.id.tvProfileCountryCode);
         etKVK = findViewById(R.id.etKVK);


         etBTW = findViewById(R.id.etBTW);
         etCompanyAddress = findViewById(R.id.etCompanyAddress);
         etCompanyZip = findViewById(R.id.etCompanyZip);
         etCompanyIBAN = findViewById(R.id.etCompanyIBAN);
         etPNumber = findViewById(R.id.etPNumber);
        etCompanyCity = findViewById(R.id.etCompanyCity);
        tvProfileCountryCode.setOnClickListener(this);
        etCompanyCity.setOnClickListener(this);

        countryList = new ArrayList<>();

        setProfileData();
        // At this point the KVK field is empty and isKVKRight is false, so BTW, IBAN and P-number
        // start disabled.
        setEditable(false);
        // The country comes from preferences, so the city list matches the stored country and not
        // the country code picked on this screen.
        getCityListSelectedCountry(preferenceHelper.getCountryName());
        tvCheckKVK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A manual check passes false, so a valid result only fills the form and
                    // unlocks it, without saving.
                    checkKVK(etKVK.getText().toString().trim(),false);

            }

        });

        // Any change to the KVK text fires this watcher, whether the user types or setText is
        // called in code.
        etKVK.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A changed KVK number has to be checked again before saving
                isChange = true;
                isKVKRight = false;
            }

            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * POSTs {"kvk": kvk} to the provider get-detail-by-kvk endpoint with the session token and
     * provider id as headers. A valid result fills the name and address fields. When isFromUpDate
     * is true, the save continues into upDateProfile. An invalid result or malformed JSON shows
     * the invalid-KVK toast. A network error only hides the progress dialog and logs the message.
     */
    private void checkKVK(String kvk,boolean isFromUpDate)
    {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject parameter = new JSONObject();
        try{
            parameter.put("kvk",kvk);
                AndroidNetworking.post(Const.getProvider_url() + "provider/get-detail-by-kvk")
                        .addHeaders("token", preferenceHelper.getSessionToken())
                        .addHeaders("providerid", preferenceHelper.getProviderId())
                        .addHeaders("appversion", "2.15.12")
                        .addHeaders("apptype", "android")
                        .addJSONObjectBody(parameter)
                        .setTag("test")
                        .setPriority(Priority.LOW)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("isValidPlatNumberapi>>>", "" + response.toString());
                                Utils.hideCustomProgressDialog();
                                try {
                                    // Only success true together with company.isValid true counts
                                    // as a match. Every other answer shows the same invalid-KVK
                                    // toast.
                                    if(response.getBoolean("success"))
                                    {
                                        JSONObject userInfo  = response.getJSONObject("company");
                                        if(userInfo.getBoolean("isValid"))
                                        {
                                            isChange = false;
                                            isKVKRight = true;
                                            setEditable(true);
                                            etKVK.setText(userInfo.getString("kvk"));
                                            etCompanyName.setText(userInfo.getString("name"));
                                            // Only the first address is used. For example, street
                                            // "Dam" and housenumber "1" become "Dam 1", and the
                                            // city is upper-cased before it is shown. Without any
                                            // address, the address, zip and city fields keep their
                                            // old text.
                                            if(userInfo.has("addresses") && userInfo.getJSONArray("addresses").length() > 0)
                                            {
                                                JSONArray array  = userInfo.getJSONArray("addresses");
                                                etCompanyAddress.setText(array.getJSONObject(0).getString("street") +" "+array.getJSONObject(0).getString("housenumber"));
                                                etCompanyZip.setText(array.getJSONObject(0).getString("postcode"));
                                                etCompanyCity.setText(array.getJSONObject(0).getString("city").toUpperCase());
                                            }

                                            // This is the second half of a save that needed the
                                            // KVK check. The update request is sent only after the
                                            // fields above are filled from the lookup.
                                            if(isFromUpDate)
                                                upDateProfile();
                                        }
                                        else
                                        {
                                            isKVKRight = false;
                                            Toast.makeText(CompanyDetailActivity.this, getResources().getString(R.string.invalidkvk), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(CompanyDetailActivity.this, getResources().getString(R.string.invalidkvk), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    // A response without the expected keys is logged and shown as
                                    // a toast.
                                    AppLog.handleException("CompanyDetailActivity", e);
                                    Toast.makeText(CompanyDetailActivity.this, getResources().getString(R.string.invalidkvk), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onError(ANError anError) {
                                Utils.hideCustomProgressDialog();
                                Log.e("data>>>>>>", "" + anError.getMessage());
                            }
                        });

        }catch (JSONException e)
        {
            // Reached only if building the JSON body fails. No request is sent and the progress
            // dialog is closed again.
            Utils.hideCustomProgressDialog();
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    /**
     * Installs the toolbar listener in edit mode. The first click unlocks the form and swaps the
     * icon to a check mark but keeps this same listener, so the next click takes the save branch.
     * After a successful update, upDateProfile calls this method again to restore the edit icon.
     */
    private void setEditSaveIcon() {
        setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.edit, null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdate) {
                    if (isValidate()) {
                        // A changed KVK number is sent to the lookup before any save. If it is
                        // unchanged, the fields go straight to the update request.
                        if(isChange) {
                            checkKVK(etKVK.getText().toString().trim(), true);
                        }
                        else
                        {
                            upDateProfile();
                        }
                    }
                } else {
                    // isUpdate is set after setEditable, so the next click on the same listener
                    // validates instead of unlocking again.
                    setEditable(true);
                    isUpdate = true;
                    setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.check, null), this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    /**
     * Checks the required fields in a fixed order and reports only the first empty one. For
     * example, with both the name and the phone empty, only the name message appears and the name
     * field gets focus. Email, zip, IBAN and P-number are not required.
     */
    @Override
    protected boolean isValidate() {
        String message = null;

        if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
            message = getString(R.string.msg_enter_company_name);
            etCompanyName.requestFocus();
        } else if (TextUtils.isEmpty(etCompanyAddress.getText().toString())) {
            message = getString(R.string.msg_enter_address);
            etCompanyAddress.requestFocus();
        }  else if (TextUtils.isEmpty(etCompanyPhone.getText().toString())) {
            message = getString(R.string.msg_enter_company_phone);
            etCompanyPhone.requestFocus();
        }
        else if (TextUtils.isEmpty(etCompanyCity.getText().toString())) {
            // No requestFocus here, because the city field is disabled and is filled from the city
            // picker or the KVK lookup.
            message = getString(R.string.msg_plz_select_city);
        } else if (TextUtils.isEmpty(etKVK.getText().toString())) {
            message = getString(R.string.msg_enter_kvk);
            etKVK.requestFocus();
        } else if (TextUtils.isEmpty(etBTW.getText().toString())) {
            message = getString(R.string.msg_enter_btw);
            etBTW.requestFocus();
        }

        if (message != null) {
            Utils.showToast(message, getApplicationContext());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    /**
     * Routes the two clicks registered in onCreate: the country code opens the phone-code picker
     * and the city field opens the city picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvProfileCountryCode:
                openCountryCodeDialog();
                break;
            case R.id.etCompanyCity:
                openCityNameDialog(etCompanyCity);
                break;
        }

    }

    /**
     * Rebuilds the country list from parseContent on every open, so each dialog starts with a
     * fresh list.
     */
    private void openCountryCodeDialog() {
        customCountryDialog = null;
        countryList = new ArrayList<>();
        countryList = parseContent.getRawCountryCodeList();
        customCountryDialog = new CustomCountryDialogLocal(this, countryList) {
            @Override
            public void onSelect(int itemPosition, ArrayList<CountryCode> countryList) {
                // Uses the list handed to onSelect, so the index matches the list the dialog
                // showed.
                tvProfileCountryCode.setText(countryList.get(itemPosition).getCountryPoneCode());
                customCountryDialog.dismiss();
                // Keeps the soft keyboard hidden after the dialog closes.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        };
        customCountryDialog.show();

    }

    /**
     * Loads the company for the current provider and copies it into the form and into preferences.
     * A null body, a false success flag or a missing company leaves the form untouched and only
     * hides the progress dialog.
     */
    private void setProfileData() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("provider_id", preferenceHelper.getProviderId());
            jsonParams.put("token", preferenceHelper.getSessionToken());
        } catch (Exception e) {
        }
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                .provider_get_company(ApiClient.makeJSONRequestBody(jsonParams))
                .enqueue(new Callback<CompanyDetailResponse>() {
                    @Override
                    public void onResponse(Call<CompanyDetailResponse> call, Response<CompanyDetailResponse> response) {
                        Utils.hideCustomProgressDialog();
                        // Both the body and its success flag must be present before any field is
                        // written.
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getCompany() != null) {

                                CompanyDetail companyDetail = response.body().getCompany();

                                etPNumber.setText(companyDetail.getpNumber());
                                etCompanyName.setText(companyDetail.getName());
                                etCompanyAddress.setText(companyDetail.getAddress());
                                etCompanyEmail.setText(companyDetail.getInvoiceEmail());
                                etCompanyPhone.setText(companyDetail.getPhone());
                                etCompanyZip.setText(companyDetail.getPostcode());
                                etCompanyCity.setText(companyDetail.getCity());
                                // Setting KVK runs the KVK watcher before the lines below.
                                etKVK.setText(companyDetail.getKvk());
                                // Because the KVK setText just above has run the watcher, isChange
                                // stays true after a load. So the first save after opening the
                                // screen still goes through checkKVK, even though a stored BTW
                                // marks the KVK as right.
                                if(!TextUtils.isEmpty(companyDetail.getBtw()))
                                isKVKRight = true;
                                etBTW.setText(companyDetail.getBtw());
                                etCompanyIBAN.setText(companyDetail.getIban());
                                tvProfileCountryCode.setText(companyDetail.getCountryPhoneCode());

                                // Caches the loaded KVK, name, address and city in preferences,
                                // where code outside this screen can read them.
                                preferenceHelper.putKVK(companyDetail.getKvk());
                                preferenceHelper.putCompany_name(companyDetail.getName());
                                preferenceHelper.putCompany_address(companyDetail.getAddress());
                                preferenceHelper.putCityName(companyDetail.getCity());

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyDetailResponse> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("CompanyDetailActivity", t);
                    }
                });

    }

    /**
     * Sends every form field as text, together with the provider id and token. On success it
     * caches the name, city and address in preferences, locks the form and returns the toolbar to
     * edit mode. A refused update keeps edit mode so the provider can try again.
     */
    private void upDateProfile() {
        hideKeyPad();
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("provider_id", preferenceHelper.getProviderId());
            jsonParams.put("token", preferenceHelper.getSessionToken());
            // The phone code is taken from the displayed text, either the loaded value or the one
            // picked in the country dialog.
            jsonParams.put("country_phone_code", tvProfileCountryCode.getText().toString());
            jsonParams.put("phone", etCompanyPhone.getText().toString());
            jsonParams.put("postcode", etCompanyZip.getText().toString());
            jsonParams.put("invoice_email", etCompanyEmail.getText().toString());
            jsonParams.put("kvk", etKVK.getText().toString());
            jsonParams.put("iban", etCompanyIBAN.getText().toString());
            jsonParams.put("btw", etBTW.getText().toString());
            jsonParams.put("city", etCompanyCity.getText().toString());
            jsonParams.put("address", etCompanyAddress.getText().toString());
            jsonParams.put("name", etCompanyName.getText().toString());
            jsonParams.put("pNumber", etPNumber.getText().toString());
        } catch (Exception e) {
        }
        // The response is handled on the callback, so the form stays as it is until the server
        // answers.
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                .provider_update_company(ApiClient.makeJSONRequestBody(jsonParams))
                .enqueue(new Callback<IsSuccessResponse>() {
                    @Override
                    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                        Utils.hideCustomProgressDialog();
                        // A refused update keeps the screen in edit mode and caches nothing.
                        if (!parseContent.isSuccessful(response)) {
                            return;
                        }
                        // A delivered response whose success flag is false shows the server's
                        // error code as a toast.
                        if (!response.body().isSuccess()) {
                            Utils.showErrorToast(response.body().getErrorCode(), CompanyDetailActivity.this);
                            return;
                        }

                        // The KVK is not cached here. Only setProfileData writes it to
                        // preferences.
                        preferenceHelper.putCompany_name(etCompanyName.getText().toString());
                        preferenceHelper.putCityName(etCompanyCity.getText().toString());
                        preferenceHelper.putCompany_address(etCompanyAddress.getText().toString());
                        // Locking the form, clearing isUpdate and reinstalling the listener
                        // together return the screen to view mode.
                        setEditable(false);
                        isUpdate = false;
                        setEditSaveIcon();
                    }

                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("CompanyDetailActivity", t);
                        // A transport failure shows the throwable's message and leaves the screen
                        // in edit mode.
                        Toast.makeText(CompanyDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Enables the fields for view or edit mode. Name, address, zip and city stay disabled in both
     * modes because they come from the KVK lookup. The country code, KVK, phone and email follow
     * isEditable. BTW, IBAN and P-number follow isEditable when a KVK number is present; with an
     * empty KVK they follow isKVKRight instead. For example, a provider with no KVK who taps edit
     * gets these three fields disabled until a lookup succeeds.
     */
    private void setEditable(boolean isEditable) {

        etCompanyName.setEnabled(false);
        tvProfileCountryCode.setEnabled(isEditable);
        etKVK.setEnabled(isEditable);
        etCompanyAddress.setFocusableInTouchMode(false);
        etCompanyAddress.setEnabled(false);
        etCompanyZip.setFocusableInTouchMode(false);
        etCompanyZip.setEnabled(false);
        etCompanyCity.setEnabled(false);
        etCompanyPhone.setEnabled(isEditable);
        etCompanyEmail.setEnabled(isEditable);
        System.out.println("editable--->"+isKVKRight);
        // Without a KVK number the remaining fields follow the KVK check result
        if(!TextUtils.isEmpty(etKVK.getText().toString()))
        {
            etBTW.setFocusableInTouchMode(isEditable);
            etBTW.setEnabled(isEditable);

            etCompanyIBAN.setFocusableInTouchMode(isEditable);
            etCompanyIBAN.setEnabled(isEditable);

            etPNumber.setEnabled(isEditable);
            etPNumber.setFocusableInTouchMode(isEditable);
        }
        else
        {
            etBTW.setFocusableInTouchMode(isKVKRight);
            etBTW.setEnabled(isKVKRight);

            etCompanyIBAN.setFocusableInTouchMode(isKVKRight);
            etCompanyIBAN.setEnabled(isKVKRight);

            etPNumber.setEnabled(isKVKRight);
            etPNumber.setFocusableInTouchMode(isKVKRight);
        }





    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Hides the keyboard only when some view has focus. Otherwise there is no window token to use,
     * and the call does nothing.
     */
    public void hideKeyPad() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * For providers whose login type is "manual", asks for the current password before the update
     * and stores it in currentPassword. Other login types go straight to upDateProfile.
     */
    private void openVerifyAccountDialog() {
        if (TextUtils.equals("manual", preferenceHelper.getLoginBy())) {

            verifyDialog = new CustomDialogVerifyAccount(CompanyDetailActivity.this, getResources().getString(R.string.text_verify_account), getResources().getString(R.string.text_yes), getResources().getString(R.string.text_no), getResources().getString(R.string.text_pass_current_hint), false) {
                @Override
                public void doWithEnable(EditText etNewPassword) {
                    // An empty password keeps the dialog open and shows a toast. A non-empty one
                    // closes the dialog and starts the update.
                    currentPassword = etNewPassword.getText().toString();
                    if (!currentPassword.isEmpty()) {
                        verifyDialog.dismiss();
                        upDateProfile();
                    } else {
                        Utils.showToast(getString(R.string.msg_enter_password), CompanyDetailActivity.this);
                    }
                }

                @Override
                public void doWithDisable() {
                    dismiss();
                }

                @Override
                public void clickOnText() {
                    dismiss();
                }
            };
            verifyDialog.show();
        } else {
            upDateProfile();
        }
    }

    /**
     * Shows the internet dialog while the connection is off and closes it when the connection
     * returns. The GPS handler below works the same way.
     */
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
        if (isGpsOn) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }

    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    /**
     * Fetches the cities for the given country name. The response replaces the contents of
     * cityList and does not swap the list object, so later city dialogs keep reading the same
     * list. A failed request or a failed JSON build only logs and keeps the previous contents.
     */
    private void getCityListSelectedCountry(String countryName) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", countryName);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .getCities(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<CitiesResponse>() {
                        @Override
                        public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
                            if (parseContent.isSuccessful(response)) {
                                // Clears the list before adding, so a repeated call does not leave
                                // duplicate cities.
                                cityList.clear();
                                cityList.addAll(response.body().getCities());

                                Utils.hideCustomProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<CitiesResponse> call, Throwable t) {
                            AppLog.handleThrowable("RegisterActivity", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("RegisterActivity", e);
        }
    }

    /**
     * Opens a full-screen city picker built on the country-code dialog layout, with search. The
     * chosen city name is written into the given field. A new CityAdapter over the shared cityList
     * is created on each open.
     */
    private void openCityNameDialog(MyFontEdittextView editText) {
        Dialog cityNameDialog = new Dialog(this);
        cityNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityNameDialog.setContentView(R.layout.dialog_country_code);
        MyFontButton addCity = cityNameDialog.findViewById(R.id.btnAddCity);
        addCity.setVisibility(View.VISIBLE);
        MyFontTextView dialogTitle = cityNameDialog.findViewById(R.id.tvDialogTitle);
        dialogTitle.setText(getResources().getString(R.string.text_city_name));
        RecyclerView rvCountryName = cityNameDialog.findViewById(R.id.rcvCountryCode);
        MyFontEdittextView etSearchCountry = cityNameDialog.findViewById(R.id.etCountrySearch);
        etSearchCountry.setHint(getResources().getString(R.string.text_search_city_name));
        rvCountryName.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(cityList);
        rvCountryName.setAdapter(cityAdapter);
        final Window window = cityNameDialog.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        // The dialog window is stretched to the full screen width and height.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        addCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-city button only closes the dialog and writes nothing into the field.
                cityNameDialog.dismiss();
            }
        });
        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cityAdapter != null) {
                    // Each keystroke filters the adapter, so the rows on screen become the
                    // adapter's filter result.
                    cityAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvCountryName.addOnItemTouchListener(new RecyclerTouchListener(this, rvCountryName, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads from getFilterResult and not from cityList, because the position refers to
                // the filtered rows. For example, after filtering, position 0 is the first match
                // and not the first city in the full list.
                editText.setText(cityAdapter.getFilterResult().get(position).getCityname());
                InputMethodManager imm = (InputMethodManager) CompanyDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                cityNameDialog.dismiss();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        cityNameDialog.show();
    }


}
