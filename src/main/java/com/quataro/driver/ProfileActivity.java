/*
 * Edits the provider's profile and keeps it in step with the locally stored copy. onCreate first
 * fills the fields from the stored values and then asks the server through getProviderDetail,
 * refilling them if the answer is saved. A new picture goes through a permission check, the camera
 * or the gallery, cropping and compression, and the compressed file's path waits in
 * uploadImageFilePath until the next save. Saving runs isValidate and then updateProfile, a
 * multipart request whose successful answer is stored, after which the password fields and the
 * pending picture are cleared. Deleting the account goes through a yes/no dialog first.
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
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.components.CustomPhotoDialog;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.ImageCompression;
import com.quataro.driver.utils.ImageHelper;
import com.quataro.driver.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The provider's profile, opened from the drawer: name, phone, address, bio and picture, saved
 * with provider/update-profile (a new password only with the current one), and the deletion of
 * the account. The fields show the stored details, refreshed from the provider detail.
 */
public class ProfileActivity extends BaseAppCompatActivity {

    private ImageView ivProfileImage;
    private MyFontEdittextView etFirstName, etLastName, etEmail, etPhone, etAddress, etZipCode, etBio,
            etNewPassword, etCurrentPassword;
    private MyFontTextViewMedium tvCountryCode;
    private ImageHelper imageHelper;
    /**
     * Where the camera writes its photo, set before the camera starts because the camera's result
     * does not return it; the gallery branch stores its chosen uri here too, and both are handed
     * to the cropper.
     */
    private Uri picUri;
    /**
     * Null until a cropped picture has been compressed; set back to null after a successful save.
     */
    private String uploadImageFilePath;
    private CustomPhotoDialog customPhotoDialog;
    /**
     * Kept in a field so its own buttons can dismiss it.
     */
    private CustomDialogBigLabel customDialogDeleteAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_profile));
        ivProfileImage = findViewById(R.id.ivProfileImage);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        tvCountryCode = findViewById(R.id.tvCountryCode);
        etPhone = findViewById(R.id.etPhone);
        etAddress = findViewById(R.id.etAddress);
        etZipCode = findViewById(R.id.etZipCode);
        etBio = findViewById(R.id.etBio);
        etNewPassword = findViewById(R.id.etNewPassword);
        etCurrentPassword = findViewById(R.id.etCurrentPassword);
        findViewById(R.id.llChangePhoto).setOnClickListener(this);
        findViewById(R.id.btnSaveProfile).setOnClickListener(this);
        findViewById(R.id.btnDeleteAccount).setOnClickListener(this);
        imageHelper = new ImageHelper(this);
        // Stored values go in first so the form is not empty while the detail request is pending;
        // getProviderDetail then overwrites them if the server answer is saved.
        setProfileData();
        getProviderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so connectivity and admin-approval changes reach this
        // screen while it is in front.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    private void setProfileData() {
        etFirstName.setText(preferenceHelper.getFirstName());
        etLastName.setText(preferenceHelper.getLastName());
        etEmail.setText(preferenceHelper.getEmail());
        tvCountryCode.setText(preferenceHelper.getCountryPhoneCode());
        etPhone.setText(preferenceHelper.getContact());
        etAddress.setText(preferenceHelper.getAddress());
        etZipCode.setText(preferenceHelper.getZipCode());
        etBio.setText(preferenceHelper.getBio());
        // The ellipse drawable shows while the stored picture loads.
        GlideApp.with(this).load(preferenceHelper.getProfilePic()).placeholder(R.drawable.ellipse).dontAnimate().into(ivProfileImage);
    }

    /**
     * The provider's details as the server has them, stored as at sign-in, then shown.
     */
    private void getProviderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            // The app version goes out with the id and token.
            jsonObject.put(Const.Params.APP_VERSION, getAppVersion());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getProviderDetail(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderDetailResponse>() {
                @Override
                public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
                    // The fields are refilled only when both the HTTP answer and the save succeed;
                    // no progress dialog is shown for this background refresh.
                    if (parseContent.isSuccessful(response) && parseContent.saveProviderData(response.body(), false)) {
                        setProfileData();
                    }
                }

                @Override
                public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                    // A failed refresh is only logged, and the fields keep the stored values shown
                    // at creation.
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    @Override
    protected boolean isValidate() {
        // The first failing check sets the message and the rest are skipped. For example, first
        // name "Ana" with an empty last name gives msg_enter_lname. An empty new password skips
        // both password rules; a new password "abc" (length 3) fails the six-character minimum;
        // "abcdef" with an empty current password asks for the current one.
        String message = null;
        if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            message = getString(R.string.msg_enter_name);
        } else if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            message = getString(R.string.msg_enter_lname);
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            message = getString(R.string.msg_enter_number);
        } else if (etNewPassword.getText().length() > 0 && etNewPassword.getText().length() < 6) {
            message = getString(R.string.msg_enter_valid_password);
        } else if (etNewPassword.getText().length() > 0 && etCurrentPassword.getText().length() == 0) {
            message = getString(R.string.msg_enter_password);
        }
        Utils.showToast(message, this);
        return message == null;
    }

    /**
     * Sends the fields and, when one was chosen, the new picture. On success the answered details
     * are stored as at sign-in, and the bio with them.
     */
    private void updateProfile() {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_update_profile), false, null);
        // Captured before the request so the callback stores the bio that was sent, not whatever
        // the field holds when the answer arrives.
        final String bio = etBio.getText().toString().trim();
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(Const.Params.PROVIDER_ID, ApiClient.makeTextRequestBody(preferenceHelper.getProviderId()));
        map.put(Const.Params.TOKEN, ApiClient.makeTextRequestBody(preferenceHelper.getSessionToken()));
        map.put(Const.Params.FIRST_NAME, ApiClient.makeTextRequestBody(etFirstName.getText().toString().trim()));
        map.put(Const.Params.LAST_NAME, ApiClient.makeTextRequestBody(etLastName.getText().toString().trim()));
        map.put(Const.Params.PHONE, ApiClient.makeTextRequestBody(etPhone.getText().toString().trim()));
        map.put(Const.Params.ADDRESS, ApiClient.makeTextRequestBody(etAddress.getText().toString().trim()));
        map.put(Const.Params.ZIPCODE, ApiClient.makeTextRequestBody(etZipCode.getText().toString().trim()));
        map.put(Const.Params.BIO, ApiClient.makeTextRequestBody(bio));
        // The password pair goes only with a new password; both are sent as typed, untrimmed,
        // unlike the other fields.
        if (etNewPassword.getText().length() > 0) {
            map.put(Const.Params.OLD_PASSWORD, ApiClient.makeTextRequestBody(etCurrentPassword.getText().toString()));
            map.put(Const.Params.NEW_PASSWORD, ApiClient.makeTextRequestBody(etNewPassword.getText().toString()));
        }
        // The picture part is built from uploadImageFilePath under PICTURE_DATA and the text
        // fields go as separate parts; building the map throws no JSONException, so there is no
        // try here.
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).updateProfile(ApiClient.makeMultipartRequestBody(this, uploadImageFilePath, Const.Params.PICTURE_DATA), map).enqueue(new Callback<ProviderDetailResponse>() {
            @Override
            public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
                Utils.hideCustomProgressDialog();
                if (parseContent.isSuccessful(response) && parseContent.saveProviderData(response.body(), false)) {
                    // Stored after saveProviderData, so the bio just sent ends up in the stored
                    // profile.
                    preferenceHelper.putBio(bio);
                    uploadImageFilePath = null;
                    // Emptying the password fields means the next save sends no password change
                    // unless one is typed again.
                    etNewPassword.setText("");
                    etCurrentPassword.setText("");
                    setProfileData();
                }
            }

            @Override
            public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable(getTAG(), t);
            }
        });
    }

    /**
     * Deleting needs confirmation; yes goes on to deletAccount, which signs out.
     */
    private void openDeleteAccountDialog() {
        customDialogDeleteAccount = new CustomDialogBigLabel(this, getString(R.string.text_delete_account),
                getString(R.string.msg_delete_account), getString(R.string.text_yes), getString(R.string.text_no)) {
            @Override
            public void positiveButton() {
                // Dismissed before deletAccount runs so the dialog is gone before the request
                // starts.
                customDialogDeleteAccount.dismiss();
                deletAccount();
            }

            @Override
            public void negativeButton() {
                customDialogDeleteAccount.dismiss();
            }
        };
        customDialogDeleteAccount.show();
    }

    /**
     * As AddCompanyActivity: without the camera and storage permissions it asks for them first
     * (request code 3), and the next tap opens the dialog.
     */
    private void openPhotoDialog() {
        // The camera permission is always needed; read-storage is checked only below Android 13
        // (TIRAMISU), though the request asks for both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
        } else {
            customPhotoDialog = new CustomPhotoDialog(this) {
                @Override
                public void clickedOnCamera() {
                    customPhotoDialog.dismiss();
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The FileProvider authority is the package name; the photo file comes from
                    // imageHelper and its uri is kept in picUri for the result.
                    picUri = FileProvider.getUriForFile(ProfileActivity.this, getPackageName(), imageHelper.createImageFile());
                    // These flags let the camera app write the photo to the uri and read it back.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    // The answer comes back in onActivityResult under TAKE_PHOTO.
                    startActivityForResult(takePictureIntent, Const.ServiceCode.TAKE_PHOTO);
                }

                @Override
                public void clickedOnGallery() {
                    customPhotoDialog.dismiss();
                    // Any image type the picker offers; its uri comes back in the result intent.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Const.ServiceCode.CHOOSE_PHOTO);
                }
            };
            customPhotoDialog.show();
        }
    }

    /**
     * The camera's photo (in picUri) or the gallery's picture is cropped, then compressed; the
     * compressed file is sent with the next save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result counts only with RESULT_OK; a cancelled capture starts no crop.
        if (requestCode == Const.ServiceCode.TAKE_PHOTO && resultCode == RESULT_OK) {
            CropImage.activity(picUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if (requestCode == Const.ServiceCode.CHOOSE_PHOTO && data != null && data.getData() != null) {
            picUri = data.getData();
            CropImage.activity(picUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before the result code is checked, so both the success branch and the error
            // branch can use it.
            final CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ImageCompression imageCompression = new ImageCompression(this);
                imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                    @Override
                    public void onImageCompression(String compressionImageFile) {
                        // The path is set only once compression has finished, and the preview
                        // shows the cropped uri rather than the compressed file.
                        uploadImageFilePath = compressionImageFile;
                        GlideApp.with(ProfileActivity.this).load(activityResult.getUri()).into(ivProfileImage);
                    }
                });
                // Compression takes a file path, so the cropped uri is turned into one first.
                imageCompression.execute(imageHelper.getRealPathFromURI(activityResult.getUri()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop matches neither branch and leaves the pending picture as it
                // was.
                Utils.showToast(activityResult.getError().getMessage(), this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llChangePhoto) {
            openPhotoDialog();
        } else if (id == R.id.btnSaveProfile) {
            // Nothing is sent unless every check in isValidate passes; a failing check has already
            // shown its toast.
            if (isValidate()) {
                updateProfile();
            }
        } else if (id == R.id.btnDeleteAccount) {
            openDeleteAccountDialog();
        }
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
