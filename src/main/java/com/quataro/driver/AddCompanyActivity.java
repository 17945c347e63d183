/*
 * Shows a form that creates a company record, or edits one when the launching intent carries a
 * PartnerRequest, and submits it as a multipart request. onCreate fills the form from that intent
 * in edit mode and defaults the service type to the first city type held by ParseContent. It then
 * starts two chained network calls: the partner list loads first, and the first partner's company
 * list then presets the country code. Tapping done runs isValidation and, only if it passes,
 * addCompanyOrEdit, which closes the screen on a successful response. A profile picture goes from
 * camera or gallery through the crop screen and then compression, and the resulting file path is
 * kept for the upload.
 */
package com.quataro.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quataro.driver.components.CustomCountryDialogLocal;
import com.quataro.driver.components.CustomPhotoDialog;
import com.quataro.driver.components.CustomServiceTypeDialog;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.Company;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.datamodels.Partner;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.responsemodels.CompanyList;
import com.quataro.driver.models.responsemodels.IsSuccessAddResponse;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.ImageCompression;
import com.quataro.driver.utils.ImageHelper;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCompanyActivity extends BaseAppCompatActivity {
    private ImageHelper imageHelper;
    private AppCompatImageView ivDone, ivBack;
    private MyTitleFontTextView tvTittle;

    private MyFontEdittextView etFirstName, etLastName, etEmail, etPassword,
            etTax, etBTW, etKVK, etBIC, etIBAN, etProfit,
            etContactNumber;

    private CircleImageView ivProfilePicture;
    /**
     * Uri of the camera output file or of the gallery pick. It is set before the external activity
     * starts and read again when the camera returns, so it must hold its value across that round
     * trip.
     */
    private Uri picUri;
    private CustomPhotoDialog customPhotoDialog;
    private ParseContent parseContent;
    private MyFontEdittextView edtServiceType;
    private ArrayList<CountryCode> countryList;
    private CustomServiceTypeDialog serviceTypeDialog;
    private ArrayList<Partner> partnersList;
    /**
     * Set from the "PartnerRequest" intent extra. When it is non-null the screen is in edit mode,
     * and its company detail fills the form.
     */
    public PartnerRequest partnerRequest;
    /**
     * msg holds the first failing validation message. serviceTypeId is the id of the chosen city
     * type, which addCompanyOrEdit matches against cityTypes to build service_types.
     */
    private String msg, serviceTypeId = "";
    /**
     * Id of the first entry in partnersList, posted as partner_id by getCompanyList. It stays
     * empty if no partner was loaded.
     */
    private String select_partner_id = "";
    private MyFontTextViewMedium tvCountryCode;
    private CustomCountryDialogLocal customCountryDialog;

    private LinearLayout llPassword, llProfit, llTax, llBTW, llKVK, llIBAN, llBIC, llServiceType;
    PreferenceHelper preferenceHelper;
    /**
     * Empty until a crop succeeds. It then holds the cropped file's real path, which is replaced
     * by the compressed file's path once compression reports back. addCompanyOrEdit attaches a
     * picture only when this is non-empty.
     */
    private String uploadImageFilePath = "";
    private ArrayList<Company> companies;
    /**
     * Company id taken from the passed request in edit mode. It is sent as "_id" only when isEdit
     * is true.
     */
    private String _id = "";
    private boolean isEdit = false;
    /**
     * Copy of the city types from ParseContent's types response. It is the source for both the
     * default service type and the service type dialog, and stays empty if that response or its
     * list is null.
     */
    ArrayList<CityType> cityTypes = new ArrayList<>();


    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onGpsConnectionChanged(boolean enabled) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);


        // Views must be bound before getExtraa, because setDefault writes into them, and before
        // bindClick attaches listeners.
        initView();
        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();
        imageHelper = new ImageHelper(this);

        getExtraa();
        bindClick();
        // Both loaders read preferenceHelper and parseContent, so they run only after those are
        // assigned above.
        getServicesCountry();
        getPartnerList();

        // With no types response, cityTypes stays empty and the service type field stays blank, so
        // isValidation blocks saving until a type is chosen.
        if (parseContent.getTypesResponse() != null && parseContent.getTypesResponse().getCityTypes() != null) {
            cityTypes.addAll(parseContent.getTypesResponse().getCityTypes());
        }

        // Defaults to the first city type, setting the shown name and serviceTypeId together so
        // the later service_types lookup finds a match.
        if (cityTypes.size() > 0) {
            edtServiceType.setText(cityTypes.get(0).getTypeDetails().getTypename());
            serviceTypeId = cityTypes.get(0).getId();
        }
    }

    /**
     * isEdit becomes true only when the intent carries a non-null "PartnerRequest" serializable
     * extra. In every other case the form starts empty for a new company.
     */
    private void getExtraa() {
        if (getIntent() != null) {

            partnerRequest = (PartnerRequest) getIntent().getSerializableExtra("PartnerRequest");
            if (partnerRequest != null) {
                isEdit = true;
                Log.d("intentdata::", String.valueOf(partnerRequest));
            } else {
                isEdit = false;
            }
        } else {
            isEdit = false;
        }

        if (isEdit) {
            setDefault();
        }

    }

    /**
     * Fills the form from the passed company. The name is split at its first space: "Ann Marie
     * Lee" gives first "Ann" and last "Marie Lee", so an unchanged name saves unchanged. A name
     * with no space leaves the last name empty, which isValidation then rejects. The password is
     * cleared, so it must be typed again, at least 6 characters, before saving.
     */
    private void setDefault() {
        _id = partnerRequest.getCompanyDetail().getId();
        String name[] = partnerRequest.getCompanyDetail().getName().split(" ", 2);
        etFirstName.setText(name[0]);
        if (name.length > 1) {
            etLastName.setText(name[1]);
        } else {
            etLastName.setText("");
        }
        etEmail.setText(partnerRequest.getCompanyDetail().getEmail());
        etPassword.setText("");
        etProfit.setText(partnerRequest.getCompanyDetail().getProfit());
        etTax.setText(partnerRequest.getCompanyDetail().getTax());
        etBTW.setText(partnerRequest.getCompanyDetail().getBtw());
        etKVK.setText(partnerRequest.getCompanyDetail().getKvk());
        etIBAN.setText(partnerRequest.getCompanyDetail().getIban());
        etBIC.setText(partnerRequest.getCompanyDetail().getBic());
        etContactNumber.setText(partnerRequest.getCompanyDetail().getPhone());

    }

    /**
     * Checks the fields in a fixed order and stops at the first one that is empty or invalid,
     * showing its message in a toast and focusing that field. The service type field is the one
     * failure that gets no focus. IBAN is never checked, so it may be empty. The password must
     * have at least 6 characters: "abc12" fails and "abc123" passes. Returns true only when no
     * message was set.
     */
    private boolean isValidation() {
        // Reset on every call so a message from an earlier failed attempt cannot block a form that
        // is now valid.
        msg = null;
        if (TextUtils.isEmpty(etFirstName.getText().toString())) {
            msg = getString(R.string.msg_enter_name);
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(etLastName.getText().toString())) {
            msg = getString(R.string.msg_enter_lname);
            etLastName.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            msg = getString(R.string.msg_enter_email);
            etEmail.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString())) {
            msg = getString(R.string.msg_enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            msg = getString(R.string.msg_enter_password);
            etPassword.requestFocus();
        } else if (etPassword.getText().toString().length() < 6) {
            msg = getString(R.string.msg_enter_valid_password);
            etPassword.requestFocus();
        } else if (TextUtils.isEmpty(etProfit.getText().toString())) {
            msg = getString(R.string.text_profit);
            etProfit.requestFocus();
        } else if (TextUtils.isEmpty(etTax.getText().toString())) {
            msg = getString(R.string.text_tax);
            etTax.requestFocus();
        } else if (TextUtils.isEmpty(etBTW.getText().toString())) {
            msg = getString(R.string.msg_enter_btw);
            etBTW.requestFocus();
        } else if (TextUtils.isEmpty(etKVK.getText().toString())) {
            msg = getString(R.string.msg_enter_kvk);
            etKVK.requestFocus();
        } else if (TextUtils.isEmpty(etBIC.getText().toString())) {
            msg = "Enter BIC";
            etBIC.requestFocus();
        } else if (TextUtils.isEmpty(edtServiceType.getText().toString())) {
            msg = getString(R.string.text_please_select_service_type);
        } else if (TextUtils.isEmpty(etContactNumber.getText().toString())) {
            msg = getString(R.string.msg_enter_number);
            etContactNumber.requestFocus();
        }

        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void validateOtherInformation() {
        int length = etContactNumber.getText().toString().length();
    }

    /**
     * Posts the provider id, session token and is_team=true, then builds partnersList. The partner
     * detail comes first when the response has one, followed by one entry per partner request. The
     * progress dialog shown here is hidden in both callbacks; a JSON error only logs and sends no
     * request.
     */
    private void getPartnerList() {
        partnersList = new ArrayList<>();
        partnersList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("is_team", true);

            Utils.showCustomProgressDialog(this, "", false, null);

            new ApiClient().ProviderBaseUrl()
                    .create(ApiInterface.class)
                    .get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject))
                    .enqueue(new Callback<PartnerRequestResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PartnerRequestResponse> call, @NonNull Response<PartnerRequestResponse> response) {
                            Utils.hideCustomProgressDialog();

                            // When isSuccessful fails, nothing is added and getCompanyList never
                            // runs.
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                Utils.hideCustomProgressDialog();
                                if (response.body().isSuccess()) {

                                    Partner partner = null;
                                    if (response.body().getPartnerDetail() != null) {
                                        partner = response.body().getPartnerDetail();
                                        partnersList.add(partner);
                                    }


                                    for (int i = 0; i < response.body().getPartnerRequests().size(); i++) {

                                        PartnerRequest partnerRequest = response.body().getPartnerRequests().get(i);
                                        // Entries built from requests carry only an id, with blank
                                        // first and last names.
                                        partner = new Partner();
                                        partner.setFirst_name("");
                                        partner.setLast_name("");

                                        // Picks which id the entry gets. If the stored partner id
                                        // equals the request's partner id (ignoring case), the
                                        // request's provider_partner_id is used; otherwise the
                                        // request's partner id is used.
                                        if (preferenceHelper.getPartner_id().equalsIgnoreCase(partnerRequest.getPartnerId())) {
                                            partner.set_id(partnerRequest.getProvider_partner_id());
                                        } else {
                                            partner.set_id(partnerRequest.getPartnerId());
                                        }
                                        partnersList.add(partner);
                                    }

                                    // Only the first entry is used. The company list is fetched
                                    // only after partners arrive and only when at least one
                                    // exists, so the two calls never overlap.
                                    if (partnersList.size() > 0) {
                                        select_partner_id = partnersList.get(0).get_id();
                                        getCompanyList();
                                    }

                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                    Utils.hideCustomProgressDialog();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<PartnerRequestResponse> call, @NonNull Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("UserRequestActivity", t);
                        }
                    });

        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }

    }

    /**
     * Posts select_partner_id as partner_id. On a successful, non-null response with at least one
     * company, it sets the country code label from the first company's phone code. Otherwise the
     * label keeps whatever it already shows.
     */
    private void getCompanyList() {
        companies = new ArrayList<>();
        companies.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("partner_id", select_partner_id);
        } catch (Exception e) {
        }
        Utils.showCustomProgressDialog(AddCompanyActivity.this, "companyyy", false, null);
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                .get_Company_list(ApiClient.makeJSONRequestBody(jsonObject))
                .enqueue(new Callback<CompanyList>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<CompanyList> call, @NonNull Response<CompanyList> response) {
                        Utils.hideCustomProgressDialog();
                        // A null body, for example from an error status, skips all processing;
                        // only the progress dialog is hidden.
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getCompanyList() != null) {
                                companies.addAll(response.body().getCompanyList());
                            }

                            if (!companies.isEmpty()) {
                                Company company = companies.get(0);
                                tvCountryCode.setText(company.getCountry_phone_code());

                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<CompanyList> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("AddCompanyActivity", t);
                    }
                });
    }


    /**
     * countryList ends up as the raw country code list from ParseContent, which feeds the country
     * dialog.
     */
    private void getServicesCountry() {
        countryList = new ArrayList<>();
        countryList = parseContent.getRawCountryCodeList();
    }

    private void bindClick() {
        edtServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServicetypeDialog();
            }
        });
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountryCodeDialog();
            }
        });
        ivProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoDialog();
            }
        });
        // Validation gates the submit, so addCompanyOrEdit always sees a name, email, password,
        // profit, tax, btw, kvk, BIC, service type and contact number.
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidation()) {
                    addCompanyOrEdit();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    @Override
    public void onClick(View view) {
    }


    /**
     * Builds one text part per form field and sends them with an optional picture part. The name
     * is the first and last names joined by one space: "Ann" and "Marie Lee" give "Ann Marie Lee",
     * which setDefault splits back the same way. The contact number is sent three times, as phone,
     * telegram_no and whatsapp_no. The country code shown on screen is not part of the request.
     */
    private void addCompanyOrEdit() {
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("name", ApiClient.makeTextRequestBody(etFirstName.getText().toString() + " " + etLastName.getText().toString()));
        hashMap.put("phone", ApiClient.makeTextRequestBody(etContactNumber.getText().toString()));
        hashMap.put("telegram_no", ApiClient.makeTextRequestBody(etContactNumber.getText().toString()));
        hashMap.put("btw", ApiClient.makeTextRequestBody(etBTW.getText().toString()));
        hashMap.put("email", ApiClient.makeTextRequestBody(etEmail.getText().toString()));
        hashMap.put("iban", ApiClient.makeTextRequestBody(etIBAN.getText().toString()));
        hashMap.put("bic", ApiClient.makeTextRequestBody(etBIC.getText().toString()));
        hashMap.put("password", ApiClient.makeTextRequestBody(etPassword.getText().toString()));
        hashMap.put("profit", ApiClient.makeTextRequestBody(etProfit.getText().toString()));
        // longitude, latitude, servicetype, street and address always go as empty strings; the
        // service type is carried by service_types below.
        hashMap.put("longitude", ApiClient.makeTextRequestBody(""));
        hashMap.put("latitude", ApiClient.makeTextRequestBody(""));
        hashMap.put("servicetype", ApiClient.makeTextRequestBody(""));
        hashMap.put("kvk", ApiClient.makeTextRequestBody(etKVK.getText().toString()));
        hashMap.put("street", ApiClient.makeTextRequestBody(""));
        hashMap.put("tax", ApiClient.makeTextRequestBody(etTax.getText().toString()));
        hashMap.put("address", ApiClient.makeTextRequestBody(""));
        hashMap.put("whatsapp_no", ApiClient.makeTextRequestBody(etContactNumber.getText().toString()));

        if (isEdit) {
            // Only in edit mode does the request carry the company id.
            hashMap.put("_id", ApiClient.makeTextRequestBody(_id));
        }


        // Builds service_types as a one-element array from the city type whose id is
        // serviceTypeId. With no match, the array holds a single empty object {}. All prices,
        // bags and pax are sent as 0; only "type" carries the chosen type name.
        JSONArray array;
        JSONObject jsonObjCabType = new JSONObject();
        for (int i = 0; i < cityTypes.size(); i++) {
            if (serviceTypeId.equals(cityTypes.get(i).getId())) {
                try {
                    jsonObjCabType.put("bags", 0);
                    jsonObjCabType.put("price_0_10", 0);
                    jsonObjCabType.put("min_price", 0);
                    jsonObjCabType.put("type", cityTypes.get(i).getTypeDetails().getTypename());
                    jsonObjCabType.put("pax", 0);
                    jsonObjCabType.put("price_10_25", 0);
                    jsonObjCabType.put("price_time", 0);
                    jsonObjCabType.put("price_25_plus", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        array = new JSONArray();
        // Even with no match, the array still holds one element, the empty object.
        array.put(jsonObjCabType);

        hashMap.put("service_types", ApiClient.makeTextRequestBody(array));


        Log.d("datapas:::", hashMap.toString());

        Utils.showCustomProgressDialog(AddCompanyActivity.this, "", false, null);
        Call<IsSuccessAddResponse> responseCall;
        // The picture part, named "pictureData", is added only after a crop has stored a path.
        // Otherwise null is passed in its place.
        if (!TextUtils.isEmpty(uploadImageFilePath)) {
            responseCall = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).addCompany(ApiClient.makeMultipartRequestBody(this, uploadImageFilePath, "pictureData"), hashMap);
        } else {
            responseCall = new ApiClient().ProviderBaseUrl().create(ApiInterface.class).addCompany(null, hashMap);
        }
        responseCall.enqueue(new Callback<IsSuccessAddResponse>() {
            @Override
            public void onResponse(Call<IsSuccessAddResponse> call, Response<IsSuccessAddResponse> response) {
                Utils.hideCustomProgressDialog();
                // The screen closes only when both the HTTP result and the body's success flag
                // pass. In any other case the form stays filled so the user can retry. A network
                // failure only logs.
                if (parseContent.isSuccessful(response)) {
                    if (response.body().isSuccess()) {
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<IsSuccessAddResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable("AddCompanyActivity", t);
            }
        });
    }

    /**
     * From API level 33 (TIRAMISU) only the camera permission is checked; below it, storage read
     * access is checked as well. If either is missing, both are requested with code 3, and
     * onRequestPermissionsResult calls this method again once everything is granted. Otherwise a
     * dialog offers camera or gallery and dismisses itself before starting either one.
     */
    protected void openPhotoDialog() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            customPhotoDialog = new CustomPhotoDialog(this) {
                @Override
                public void clickedOnCamera() {
                    customPhotoDialog.dismiss();
                    takePhotoFromCamera();
                }

                @Override
                public void clickedOnGallery() {
                    customPhotoDialog.dismiss();
                    choosePhotoFromGallery();
                }
            };
            customPhotoDialog.show();
        }
    }

    /**
     * Lets the user pick any image through ACTION_GET_CONTENT with request code 4. The returned
     * content Uri is cropped next.
     */
    private void choosePhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 4);
    }

    /**
     * Creates an empty image file through imageHelper and asks the camera to write into it through
     * EXTRA_OUTPUT, using request code 5. When Utils.isNougat is true, the file is shared through
     * a FileProvider whose authority is the package name, with read and write grants; otherwise a
     * plain file Uri is used. The capture is read back from picUri, not from the result intent.
     */
    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Utils.isNougat()) {
            picUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), imageHelper.createImageFile());
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            picUri = Uri.fromFile(imageHelper.createImageFile());
        }


        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(takePictureIntent, 5);
    }

    /**
     * A new dialog is built on every open, always over countryList. Picking an entry sets only the
     * label text; the keyboard is then kept hidden.
     */
    private void openCountryCodeDialog() {
        customCountryDialog = null;

        customCountryDialog = new CustomCountryDialogLocal(this, countryList) {
            @Override
            public void onSelect(int position, ArrayList<CountryCode> list) {
                tvCountryCode.setText(list.get(position).getCountryPoneCode());
                customCountryDialog.dismiss();

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        };

        customCountryDialog.show();
    }

    /**
     * Picking a type updates serviceTypeId and the field text together, keeping the id and the
     * shown name matched for addCompanyOrEdit.
     */
    private void openServicetypeDialog() {

        serviceTypeDialog = new CustomServiceTypeDialog(this, cityTypes) {
            @Override
            public void onSelect(CityType cityType) {
                serviceTypeId = cityType.getId();
                edtServiceType.setText(cityType.getTypeDetails().getTypename());
                serviceTypeDialog.dismiss();
            }
        };
        serviceTypeDialog.show();
    }

    /**
     * Binds every view from activity_add_company. Each ll container is only looked up here and is
     * not used elsewhere on this screen.
     */
    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        tvTittle = (MyTitleFontTextView) findViewById(R.id.tvTittle);
        ivDone = (AppCompatImageView) findViewById(R.id.ivDone);
        ivProfilePicture = (CircleImageView) findViewById(R.id.ivProfilePicture);
        etFirstName = (MyFontEdittextView) findViewById(R.id.etFirstName);
        etLastName = (MyFontEdittextView) findViewById(R.id.etLastName);
        etEmail = (MyFontEdittextView) findViewById(R.id.etEmail);
        llPassword = (LinearLayout) findViewById(R.id.llPassword);
        etPassword = (MyFontEdittextView) findViewById(R.id.etPassword);
        llProfit = (LinearLayout) findViewById(R.id.llProfit);
        etProfit = (MyFontEdittextView) findViewById(R.id.etProfit);
        llTax = (LinearLayout) findViewById(R.id.llTax);
        etTax = (MyFontEdittextView) findViewById(R.id.etTax);
        llBTW = (LinearLayout) findViewById(R.id.llBTW);
        etBTW = (MyFontEdittextView) findViewById(R.id.etBTW);
        llKVK = (LinearLayout) findViewById(R.id.llKVK);
        etKVK = (MyFontEdittextView) findViewById(R.id.etKVK);
        llIBAN = (LinearLayout) findViewById(R.id.llIBAN);
        etIBAN = (MyFontEdittextView) findViewById(R.id.etIBAN);
        llBIC = (LinearLayout) findViewById(R.id.llBIC);
        etBIC = (MyFontEdittextView) findViewById(R.id.etBIC);
        llServiceType = (LinearLayout) findViewById(R.id.llServiceType);
        edtServiceType = (MyFontEdittextView) findViewById(R.id.edtServiceType);
        tvCountryCode = (MyFontTextViewMedium) findViewById(R.id.tvCountryCode);
        etContactNumber = (MyFontEdittextView) findViewById(R.id.etContactNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // camera capture
            case 5:
                if (resultCode == RESULT_OK) {
                    onCaptureImageResult();
                }
                break;
            // gallery pick
            case 4:
                // The gallery case is not filtered by result code. onSelectFromGalleryResult skips
                // a null intent, which covers a pick that returned no data.
                onSelectFromGalleryResult(data);
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                // Both the success and the error outcomes of the crop screen are handled in
                // handleCrop; other outcomes change nothing.
                handleCrop(resultCode, data);
                break;
            // camera permission
            case 3:
                openPhotoDialog();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            openPhotoDialog();
        }
    }

    private void onCaptureImageResult() {
        beginCrop(picUri);
    }

    /**
     * Opens the crop screen on the given Uri with guidelines shown. Its result comes back through
     * onActivityResult under the crop library's request code.
     */
    private void beginCrop(Uri source) {
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            picUri = data.getData();
            beginCrop(picUri);

        }

    }

    /**
     * Shows the image in the round profile view, falling back to the ellipse drawable when the Uri
     * is null.
     */
    private void setProfileImage(Uri uri) {
        GlideApp.with(this).load(uri).fallback(R.drawable.ellipse).into(ivProfilePicture);
    }

    /**
     * On RESULT_OK, stores the cropped file's real path and starts compression on it. The listener
     * then shows the cropped image and swaps the path for the compressed file, so a save made
     * before compression finishes uploads the uncompressed crop. A crop error shows its message in
     * a toast. A cancel leaves the earlier picture and path unchanged.
     */
    private void handleCrop(int resultCode, Intent result) {
        final CropImage.ActivityResult activityResult = CropImage.getActivityResult(result);
        if (resultCode == RESULT_OK) {

            uploadImageFilePath = imageHelper.getRealPathFromURI(activityResult.getUri());


            ImageCompression imageCompression = new ImageCompression(this);
            imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                @Override
                public void onImageCompression(String compressionImageFile) {
                    setProfileImage(activityResult.getUri());
                    uploadImageFilePath = compressionImageFile;
                }
            });
            imageCompression.execute(uploadImageFilePath);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Utils.showToast(activityResult.getError().getMessage(), this);
        }
    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onAdminApproved() {

    }
}
