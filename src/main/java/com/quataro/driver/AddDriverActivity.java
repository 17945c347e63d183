/*
 * Collects a driver's name, email, password, phone, country code and city, then posts them to the
 * partner add-provider or edit-provider endpoint. A Provider passed in the launching intent
 * switches the screen into edit mode, pre-fills the fields and makes the request carry that
 * provider's id. Choosing a country in the code dialog clears the chosen city and refetches the
 * city list for that country. The city picker filters the loaded list as the user types. The
 * toolbar check icon runs validation and then the request, and a successful response leaves the
 * screen through onBackPressed.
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
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.CityAdapter;
import com.quataro.driver.components.CustomCountryDialogLocal;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.City;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.responsemodels.CitiesResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AddDriver
 * <p>
 * Screen for adding a new driver (provider) or editing an existing one.
 */
public class AddDriverActivity extends BaseAppCompatActivity {
    private String uploadImageFilePath = "";
    private CustomCountryDialogLocal customCountryDialog;
    private ArrayList<CountryCode> countryList;
    private MyFontTextViewMedium tvProfileCountryCode;
    private MyFontEdittextView etFirstName, etLastName, etEmail, etPhone, etConfirmPassword;
    /**
     * city_id stays empty until a city is tapped in the city dialog and is emptied again whenever
     * another country is chosen; country_name starts from the stored preference and follows the
     * country dialog.
     */
    private String city_id = "", country_name = "";
    /**
     * Filled in place by getCityListSelectedCountry, so an adapter built on this list by an open
     * city dialog sees later results.
     */
    private ArrayList<City> cityList;
    private CityAdapter cityAdapter;
    /**
     * Decided once in getExtraa; it selects both the provider_id source and which endpoint
     * AddDriver calls.
     */
    private boolean isEdit = false;
    private Provider provider;
    private String _id = "";
    MyFontEdittextView etAddress, etCity, etZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        initToolBar();
        cityList = new ArrayList<>();
        setTitleOnToolbar(getString(R.string.text_add_driver));
        // getExtraa below replaces this icon and title in both of its branches.
        setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.check, null), this);
        tvProfileCountryCode = findViewById(R.id.tvProfileCountryCode);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etPhone = findViewById(R.id.etPhone);
        etAddress = findViewById(R.id.etAddress);
        etCity = findViewById(R.id.etCity);
        etZip = findViewById(R.id.etZip);
        tvProfileCountryCode.setOnClickListener(this);
        etCity.setOnClickListener(this);

        countryList = new ArrayList<>();
        tvProfileCountryCode.setText(preferenceHelper.getCountryPhoneCode());
        country_name = preferenceHelper.getCountryName();
        getExtraa();
        // Cities are fetched for the stored country name, and again whenever another country is
        // selected. The city dialog shows whatever has been loaded by the time it is opened.
        getCityListSelectedCountry(preferenceHelper.getCountryName());
    }

    /**
     * Edit mode needs both an extras bundle and a non-null "Provider" extra; a bundle without that
     * key still leaves the screen in add mode.
     */
    private void getExtraa() {
        if (getIntent().getExtras() != null) {
            provider = (Provider) getIntent().getSerializableExtra("Provider");
            if (provider != null) {
                _id = provider.getId();
                isEdit = true;
                Log.d("intentdata::", String.valueOf(provider));
            } else {
                isEdit = false;
            }
        } else {
            isEdit = false;
        }
        if (isEdit) {
            setDefault();
            setTitleOnToolbar(getString(R.string.text_edit_driver));
            setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.checkwww, null), this);
        } else {
            setTitleOnToolbar(getString(R.string.text_add_driver));
            setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.checkwww, null), this);
        }
    }

    /**
     * The password field is left empty on edit, so validation forces a new password of at least
     * six characters before an edited driver can be saved.
     */
    private void setDefault() {
        _id = provider.getId();
        provider.getName().split(" ");

        etFirstName.setText(provider.getFirstName());
        etLastName.setText(provider.getLastName());
        etEmail.setText(provider.getEmail());
        etConfirmPassword.setText("");
        etPhone.setText(provider.getPhone());
        tvProfileCountryCode.setText(provider.getCountryPhoneCode());
    }

    @Override
    protected boolean isValidate() {
        String errorMsg = null;
        if (TextUtils.isEmpty(etFirstName.getText().toString())) {
            errorMsg = getString(R.string.msg_enter_name);
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(etLastName.getText().toString())) {
            errorMsg = getString(R.string.msg_enter_lname);
            etLastName.requestFocus();
        }

        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_email);
            etEmail.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etConfirmPassword.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_password);
            etConfirmPassword.requestFocus();
        } else if (etConfirmPassword.getText().toString().trim().length() < 6) {
            errorMsg = getString(R.string.msg_enter_valid_password);
            etConfirmPassword.requestFocus();
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            errorMsg = getString(R.string.text_phone_not_available);
            etPhone.requestFocus();
        }
        if (errorMsg != null) {
            Utils.showToast(errorMsg, getApplicationContext());
            return false;
        }
        return true;
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both the country-code label and the city field route here because onCreate registered
        // this activity as their click listener; the toolbar icon was registered through
        // setToolbarIcon.
        int i1 = v.getId();
        if (i1 == R.id.tvProfileCountryCode) {
            openCountryCodeDialog();
        } else if (i1 == R.id.ivToolbarIcon) {
            // The request is only sent when isValidate returns true, and isValidate has already
            // shown the toast and moved focus otherwise.
            if (isValidate()) AddDriver();
        } else if (i1 == R.id.etCity) {
            openCityNameDialog(etCity);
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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsEnable) {
        if (isGpsEnable) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Called both by the back key and after a successful save, so the flag below is also set
        // when a driver was just added or edited.
        super.onBackPressed();
        // lets the previous screen know it was reached by leaving this one
        preferenceHelper.putKey("isFromBackDriver", "yes");
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Shows a blocking progress dialog that each callback path below hides again.
     */
    private void AddDriver() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject job = new JSONObject();

        try {
            // In edit mode the id of the driver being edited is sent; in add mode the logged-in
            // account's provider id goes in the same key.
            if (isEdit) {
                job.put("provider_id", _id);
            } else {
                job.put("provider_id", preferenceHelper.getProviderId());
            }
            job.put("partner_id", preferenceHelper.getPartner_id());
            job.put("token", preferenceHelper.getSessionToken());
            job.put("first_name", etFirstName.getText().toString());
            job.put("last_name", etLastName.getText().toString());
            job.put("email", etEmail.getText().toString());
            // The password field's current text is sent as entered, without the trimming used
            // during validation.
            job.put("password", etConfirmPassword.getText().toString());
            job.put("country_phone_code", tvProfileCountryCode.getText().toString());
            job.put("phone", etPhone.getText().toString());
            // The country comes from the last country-dialog choice, or from the stored preference
            // if none was made, while country_id is always read from preferences.
            job.put("country", country_name);
            job.put("city", city_id);
            job.put("country_id", preferenceHelper.getCountryId());
        } catch (Exception e) {
        }
        Call<IsSuccessResponse> addDriver;

        // Both endpoints take the same JSON body and return IsSuccessResponse, so only the method
        // called differs.
        if (isEdit) {
            addDriver = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_edit_provider(ApiClient.
                    makeJSONRequestBody(job));
        } else {
            addDriver = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).partner_add_provider(ApiClient.
                    makeJSONRequestBody(job));
        }

        addDriver.enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                IsSuccessResponse isSuccessResponse = response.body();
                // A missing body leaves the user on the form with no message; the progress dialog
                // has already been hidden.
                if (isSuccessResponse == null) {
                    return;
                }
                if (isSuccessResponse.isSuccess()) {
                    // Success leaves the screen through the same path as the back key, so the
                    // isFromBackDriver flag is stored.
                    onBackPressed();
                } else {
                    // The server's error code is handed to Utils.showErrorToast to turn into a
                    // message.
                    Utils.showErrorToast(isSuccessResponse.getErrorCode(), getApplicationContext());
                    Utils.hideCustomProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                // A transport failure only dismisses the progress dialog and keeps the entered
                // data on screen.
                Utils.hideCustomProgressDialog();
            }
        });

    }

    private void openCountryCodeDialog() {
        customCountryDialog = null;
        countryList = new ArrayList<>();
        // A fresh list is read from parseContent each time the dialog opens, replacing the empty
        // list created on the line above.
        countryList = parseContent.getRawCountryCodeList();
        customCountryDialog = new CustomCountryDialogLocal(this, countryList) {
            @Override
            public void onSelect(int position, ArrayList<CountryCode> list) {
                // The shown phone code is taken from the chosen row, so it may differ from the
                // stored preference used in onCreate.
                tvProfileCountryCode.setText(list.get(position).getCountryPoneCode());

                country_name = list.get(position).getCountryName();
                // Clearing both the id and the visible text keeps a city from the previous country
                // from being sent with the new one.
                city_id = "";
                etCity.setText("");
                // The new city list arrives asynchronously; opening the city dialog before it
                // returns shows the previous list.
                getCityListSelectedCountry(country_name);
                customCountryDialog.dismiss();
                // Hides the keyboard that the dialog's search field may have raised.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            }
        };
        customCountryDialog.show();
    }

    /**
     * Replaces cityList only when parseContent reports success; on failure or an unsuccessful
     * response the earlier list stays.
     */
    private void getCityListSelectedCountry(String country) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", country);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getCities(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<CitiesResponse>() {
                @Override
                public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
                    if (parseContent.isSuccessful(response)) {
                        // Clearing before adding keeps results from one country from mixing with
                        // the previous one.
                        cityList.clear();
                        cityList.addAll(response.body().getCities());
                        // Also dismisses any progress dialog on screen, such as one left from
                        // AddDriver.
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
     * Builds a new full-screen dialog on every call, reusing the country-code dialog layout with
     * its title, search hint and button repurposed for cities.
     */
    private void openCityNameDialog(final MyFontEdittextView et) {
        final Dialog MyDialog = new Dialog(this);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setContentView(R.layout.dialog_country_code);
        // The btnAddCity view only dismisses the dialog here; no city is added.
        final MyFontButton btnCancel = (MyFontButton) MyDialog.findViewById(R.id.btnAddCity);
        MyFontTextView title = (MyFontTextView) MyDialog.findViewById(R.id.tvDialogTitle);
        title.setText(getResources().getString(R.string.text_city_name));
        final RecyclerView rcvCountryCodeList = (RecyclerView) MyDialog.findViewById(R.id.rcvCountryCode);
        final MyFontEdittextView etCountrySearch = (MyFontEdittextView) MyDialog.findViewById(R.id.etCountrySearch);

        etCountrySearch.setHint(getResources().getString(R.string.text_search_city_name));
        rcvCountryCodeList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter wraps the shared cityList, so the rows reflect whatever has been loaded for
        // the current country when the dialog opens.
        cityAdapter = new CityAdapter(cityList);
        rcvCountryCodeList.setAdapter(cityAdapter);

        WindowManager.LayoutParams layoutParams = MyDialog.getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        MyDialog.getWindow().setAttributes(layoutParams);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDialog.dismiss();
            }
        });
        etCountrySearch.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {  }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (cityAdapter != null) {
                    // Each keystroke re-runs the adapter's filter, which decides the rows that
                    // getFilterResult returns to the tap handler below.
                    cityAdapter.getFilter().filter(s);
                } else {
                    Log.d("filter", "no filter availible");
                }
            }

        });

        rcvCountryCodeList.addOnItemTouchListener(new RecyclerTouchListener(this, rcvCountryCodeList, new ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // The tapped position is looked up in the filtered results, not in cityList, so
                // the picked city matches the visible row after searching.
                String str = ((City) cityAdapter.getFilterResult().get(position)).getCityname();
                // Takes the first character upper-cased and the rest lower-cased, e.g. "nEW delhi"
                // becomes "New delhi"; this assumes a non-empty city name.
                String uppercaseString = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
                et.setText(uppercaseString);
                // Only this id is sent to the server; the text set above is for display.
                city_id = ((City) cityAdapter.getFilterResult().get(position)).getId();

                InputMethodManager manager
                        = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard opened by the search field before the dialog is closed.
                manager
                        .hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                MyDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        MyDialog.show();


    }


}
