/*
 * Collects a new provider's details, checks them in a fixed order and posts them to the provider
 * register endpoint. Picking a country code sets the country and fetches that country's cities
 * into a shared list, which the city picker dialog shows and filters; picking a city stores its
 * id. register is called only from the register button after isValidate passes, and isValidate
 * needs a country and then a city to have been chosen. When the response is saved, the chosen city
 * and country go into preferences and the screen hands over to sign-in.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.CityAdapter;
import com.quataro.driver.components.CustomCountryDialogLocal;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.City;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.responsemodels.CitiesResponse;
import com.quataro.driver.models.responsemodels.ProviderDataResponse;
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
 * Registration: name, e-mail, password, phone with its country code (picked from the country list),
 * and the city to work in (picked from the cities of that country). A registered provider goes on
 * to sign in. The terms and the privacy policy open from here.
 */
public class RegisterActivity extends BaseAppCompatActivity {

    /**
     * etCity is not typed into; tapping it opens the city picker, which writes the chosen city's
     * name back into it.
     */
    private MyFontEdittextView etFirstName, etLastName, etEmail, etPassword, etPhone, etCity;
    private MyFontTextView tvProfileCountryCode, tvSignIn, tvTerms, tvPrivacy;
    private MyFontButton btnRegister;
    private CustomCountryDialogLocal customCountryDialog;
    /**
     * Built anew each time the city picker opens; the search box and row taps in that dialog read
     * from the current instance.
     */
    private CityAdapter cityAdapter;
    /**
     * Shared by the city fetch and the picker's adapter, so it is cleared and refilled in place
     * rather than replaced; the picker shows whatever it holds when opened.
     */
    private final ArrayList<City> cityList = new ArrayList<>();
    /**
     * Empty until a country is picked in the country dialog; isValidate and the city tap both
     * treat empty as no country chosen.
     */
    private String country_name = "";
    /**
     * Empty until a city row is tapped, and reset to empty whenever a new country is picked, so a
     * stale city cannot be sent.
     */
    private String city_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after the layout is set; before setContentView every
        // findViewById here would return null.
        setContentView(R.layout.activity_register);
        etFirstName = (MyFontEdittextView) findViewById(R.id.etFirstName);
        etLastName = (MyFontEdittextView) findViewById(R.id.etLastName);
        etEmail = (MyFontEdittextView) findViewById(R.id.etEmail);
        etPassword = (MyFontEdittextView) findViewById(R.id.etPassword);
        tvProfileCountryCode = (MyFontTextView) findViewById(R.id.tvProfileCountryCode);
        etPhone = (MyFontEdittextView) findViewById(R.id.etPhone);
        etCity = (MyFontEdittextView) findViewById(R.id.etCity);
        btnRegister = (MyFontButton) findViewById(R.id.btnRegister);
        tvSignIn = (MyFontTextView) findViewById(R.id.tvSignIn);
        tvTerms = (MyFontTextView) findViewById(R.id.tvTerms);
        tvPrivacy = (MyFontTextView) findViewById(R.id.tvPrivacy);
        tvProfileCountryCode.setOnClickListener(this);
        etCity.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    @Override
    protected boolean isValidate() {
        // The checks run top to bottom and stop at the first failure, so only one message is shown
        // and focus moves to the first bad field.
        String errorMsg = null;
        if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_name);
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_lname);
            etLastName.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_email);
            etEmail.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_password);
            etPassword.requestFocus();
        } else if (etPassword.getText().toString().trim().length() < 6) {
            errorMsg = getString(R.string.msg_enter_valid_password);
            etPassword.requestFocus();
        } else if (TextUtils.isEmpty(country_name)) {
            errorMsg = getString(R.string.message_enter_country_phonecode);
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_number);
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(city_id)) {
            errorMsg = getString(R.string.msg_plz_select_city);
        }
        if (errorMsg != null) {
            Utils.showToast(errorMsg, this);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvProfileCountryCode) {
            openCountryCodeDialog();
        } else if (id == R.id.etCity) {
            // The city list depends on the chosen country, so the picker is refused until one is
            // chosen.
            if (TextUtils.isEmpty(country_name)) {
                Utils.showToast(getString(R.string.message_enter_country_phonecode), this);
            } else {
                openCityNameDialog(etCity);
            }
        } else if (id == R.id.btnRegister) {
            if (isValidate()) {
                register();
            }
        } else if (id == R.id.tvSignIn) {
            goToSignInActivity();
            // Finishing after starting sign-in removes this screen, so Back from sign-in does not
            // return to the form.
            finish();
        } else if (id == R.id.tvTerms || id == R.id.tvPrivacy) {
            // TermsActivity picks the terms or the privacy URL of the app keys by this title.
            Intent intent = new Intent(this, TermsActivity.class);
            intent.putExtra("title", ((MyFontTextView) v).getText().toString());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void register() {
        // The progress dialog is hidden in onFailure, in the JSON catch, or on a successful
        // response before the response is saved.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_name", etFirstName.getText().toString().trim());
            jsonObject.put("last_name", etLastName.getText().toString().trim());
            jsonObject.put("email", etEmail.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString().trim());
            // The code is read from the view text, which onSelect set from the chosen country;
            // country and city come from the fields that the pickers set.
            jsonObject.put("country_phone_code", tvProfileCountryCode.getText().toString());
            jsonObject.put("phone", etPhone.getText().toString().trim());
            jsonObject.put("country", country_name);
            jsonObject.put("city", city_id);
            jsonObject.put("device_token", preferenceHelper.getDeviceToken());
            jsonObject.put("device_type", Const.DEVICE_TYPE_ANDROID);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).register(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderDataResponse>() {
                @Override
                public void onResponse(Call<ProviderDataResponse> call, Response<ProviderDataResponse> response) {
                    if (parseContent.isSuccessful(response)) {
                        Utils.hideCustomProgressDialog();
                        // The session starts when the new provider signs in.
                        if (parseContent.saveProviderDataRegister(response.body(), false)) {
                            preferenceHelper.putCityid(city_id);
                            preferenceHelper.putCountryName(country_name);
                            goToSignInActivity();
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderDataResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("RegisterActivity", t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("RegisterActivity", e);
        }
    }

    private void openCountryCodeDialog() {
        // The country list is rebuilt from the raw resource each time the dialog opens.
        ArrayList<CountryCode> countryList = parseContent.getRawCountryCodeList();
        customCountryDialog = new CustomCountryDialogLocal(this, countryList) {
            @Override
            public void onSelect(int position, ArrayList<CountryCode> list) {
                // Code, name and the city reset are applied together, so the three always belong
                // to the same country.
                tvProfileCountryCode.setText(list.get(position).getCountryPoneCode());
                country_name = list.get(position).getCountryName();
                // A city of another country no longer fits.
                city_id = "";
                etCity.setText("");
                cityList.clear();
                // The fetch is asynchronous; until it answers, cityList stays empty, and a picker
                // opened in that gap shows no rows.
                getCityListSelectedCountry(country_name);
                // The dialog is reached through the field, because onSelect is defined inside the
                // anonymous subclass itself.
                customCountryDialog.dismiss();
            }
        };
        customCountryDialog.show();
    }

    /**
     * Sends only the country name and, on a successful response, swaps the list's contents; a
     * failed or unsuccessful call leaves the list empty after the clear in onSelect.
     */
    private void getCityListSelectedCountry(String country) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", country);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getCities(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<CitiesResponse>() {
                @Override
                public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
                    if (parseContent.isSuccessful(response)) {
                        // Refilled in place: the city picker's adapter holds this list.
                        cityList.clear();
                        cityList.addAll(response.body().getCities());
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

    private void openCityNameDialog(final MyFontEdittextView et) {
        // The picker reuses the country code dialog layout, so its views keep the country names:
        // btnAddCity serves as cancel and etCountrySearch as the city search.
        final Dialog cityDialog = new Dialog(this);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cityDialog.setContentView(R.layout.dialog_country_code);
        MyFontButton btnCancel = (MyFontButton) cityDialog.findViewById(R.id.btnAddCity);
        MyFontTextView title = (MyFontTextView) cityDialog.findViewById(R.id.tvDialogTitle);
        title.setText(getString(R.string.text_city_name));
        RecyclerView rcvCityList = (RecyclerView) cityDialog.findViewById(R.id.rcvCountryCode);
        MyFontEdittextView etCitySearch = (MyFontEdittextView) cityDialog.findViewById(R.id.etCountrySearch);
        etCitySearch.setHint(getString(R.string.text_search_city_name));
        rcvCityList.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter wraps the same cityList, so the rows reflect the list as it stands when
        // the dialog opens.
        cityAdapter = new CityAdapter(cityList);
        rcvCityList.setAdapter(cityAdapter);

        // Setting both dimensions to MATCH_PARENT makes the dialog window fill the screen instead
        // of wrapping its content.
        WindowManager.LayoutParams layoutParams = cityDialog.getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cityDialog.getWindow().setAttributes(layoutParams);
        btnCancel.setOnClickListener(v -> cityDialog.dismiss());
        etCitySearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters on the whole typed text; an empty text hands an empty
                // sequence to the filter.
                cityAdapter.getFilter().filter(s);
            }
        });
        rcvCityList.addOnItemTouchListener(new RecyclerTouchListener(this, rcvCityList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions index the adapter's filtered result, which is what the rows show.
                City city = cityAdapter.getFilterResult().get(position);
                et.setText(city.getCityname());
                // Only the id is sent to the server; the name in the field is for display.
                city_id = city.getId();
                cityDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        cityDialog.show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // These two calls show or close the no-internet dialog as connectivity changes; the
            // listener is registered in onResume.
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

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, so connectivity callbacks reach this screen again after it
        // returns to the foreground.
        setConnectivityListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The left-right slide reverses the right-left slide used when the terms page opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
