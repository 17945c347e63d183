/*
 * Lists the provider's documents from the server and lets the provider replace any one of them
 * with a new picture. getDocuments fetches the list, stores the upload and expiry flags, and has
 * showDocuments rebuild one row per document. A tap on a row remembers the document in documentId.
 * If the document has an expiry, a date picker runs first and fills expiredDate. The photo dialog
 * then starts the camera or the gallery, and onActivityResult compresses the chosen picture and
 * hands it to uploadDocument. A successful upload calls getDocuments again, so every row shows the
 * server's new state.
 */
package com.quataro.driver;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quataro.driver.components.CustomPhotoDialog;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.ImageCompression;
import com.quataro.driver.utils.ImageHelper;
import com.quataro.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The provider's documents (provider/get-documents), from the account screen and the drawer: each
 * with its picture, whether it is uploaded and, where it has one, its expiry date. A tap on one
 * uploads a new picture of it from the camera or the gallery, after asking for the new expiry date
 * where the document has one. A warning shows while a document has expired.
 */
public class DocumentActivity extends BaseAppCompatActivity {

    private LinearLayout llDocuments;
    private TextView tvDocumentExpired;
    private ImageHelper imageHelper;
    /**
     * The camera writes into this file, and onActivityResult reads its path back, so it must
     * outlive the camera round trip.
     */
    private File photoFile;
    /**
     * Kept in a field so the dialog's own click handlers can dismiss it.
     */
    private CustomPhotoDialog customPhotoDialog;
    /**
     * The document being uploaded, and its new expiry date (yyyy-MM-dd), null when it has none.
     */
    private String documentId, expiredDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_documents));
        llDocuments = findViewById(R.id.llDocuments);
        tvDocumentExpired = findViewById(R.id.tvDocumentExpired);
        imageHelper = new ImageHelper(this);
        // The list is fetched once here, and afterwards only after a successful upload.
        getDocuments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    private void getDocuments() {
        // The dialog is not cancelable; every path below hides it, including a JSON error while
        // building the request.
        Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getDocuments(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            if (json.getBoolean(Const.Params.SUCCESS)) {
                                // Both flags are stored before the rows are built, because
                                // showDocuments reads the expiry flag back from preferences to
                                // show or hide the warning.
                                preferenceHelper.putAllDocUpload(json.getInt("is_document_uploaded"));
                                preferenceHelper.putIsDocumentExpire(json.getBoolean("is_documents_expired"));
                                showDocuments(json.getJSONArray("documents"));
                            } else {
                                Utils.showErrorToast(json.getInt(Const.Params.ERROR_CODE), DocumentActivity.this);
                            }
                        } catch (Exception e) {
                            // A missing key in the answer or in any document throws and lands
                            // here. Rows added before the bad document stay on screen, the rest
                            // are skipped.
                            AppLog.handleException(getTAG(), e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    private void showDocuments(JSONArray documents) throws JSONException {
        // The warning follows the server's is_documents_expired flag stored just before, not the
        // dates on the individual rows.
        tvDocumentExpired.setVisibility(preferenceHelper.getIsDocumentExpire() ? View.VISIBLE : View.GONE);
        // Clears the old rows so that the refresh after an upload replaces them instead of
        // appending a second copy.
        llDocuments.removeAllViews();
        for (int i = 0; i < documents.length(); i++) {
            final JSONObject document = documents.getJSONObject(i);
            // Inflated with attachToRoot false so the layout params come from llDocuments, while
            // the row itself is added explicitly at the end of the loop.
            View row = getLayoutInflater().inflate(R.layout.item_document, llDocuments, false);
            boolean isUploaded = document.getInt("is_uploaded") == Const.ProviderStatus.IS_UPLOADED;
            ((TextView) row.findViewById(R.id.tvDocumentName)).setText(document.getString(Const.Params.NAME));
            ((TextView) row.findViewById(R.id.tvDocumentStatus)).setText(isUploaded ? R.string.text_document_uploaded : R.string.text_document_not_uploaded);
            // The expiry line is filled only when the server sends a date; otherwise the row keeps
            // its layout's visibility for that view.
            if (document.has(Const.Params.EXPIRED_DATE)) {
                TextView tvDocumentExpiry = row.findViewById(R.id.tvDocumentExpiry);
                tvDocumentExpiry.setText(getString(R.string.text_expires_on, document.getString(Const.Params.EXPIRED_DATE)));
                tvDocumentExpiry.setVisibility(View.VISIBLE);
            }
            if (isUploaded) {
                // A picture is loaded only for uploaded documents. Its URL is the stored S3 base
                // joined to document_picture, which optString turns into an empty string when the
                // key is absent.
                GlideApp.with(this).load(preferenceHelper.getS3Url() + document.optString("document_picture")).into((ImageView) row.findViewById(R.id.ivDocument));
            }
            // Copied into final locals because the click listener runs later, long after the loop
            // variable has moved on.
            final String id = document.getString("_id");
            final boolean hasExpiry = document.getBoolean("is_expired_date");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentId = id;
                    // Reset on every tap, so a date picked for an earlier document is never sent
                    // with this one.
                    expiredDate = null;
                    // is_expired_date decides whether a date is asked for; this is a different
                    // flag from the expiry text shown on the row.
                    if (hasExpiry) {
                        openExpiryDateDialog();
                    } else {
                        openPhotoDialog();
                    }
                }
            });
            llDocuments.addView(row);
        }
    }

    /**
     * The new expiry date, from today on; then the picture.
     */
    private void openExpiryDateDialog() {
        // Serves both as the picker's starting day and as its lower bound.
        Calendar today = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // The picker's month is zero-based, as Calendar's is, so picking March arrives as
                // 2 and is written as 03 by the formatter.
                date.set(year, month, dayOfMonth);
                // Locale.US keeps the digits ASCII whatever the device language, which the
                // server's date parameter needs.
                expiredDate = new SimpleDateFormat(Const.DATE_FORMAT, Locale.US).format(date.getTime());
                // The photo step starts only after a date is set; cancelling the picker ends the
                // flow with nothing uploaded.
                openPhotoDialog();
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Today's current time is the minimum, so no day before today can be chosen.
        datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * As AddCompanyActivity: without the camera and storage permissions it asks for them first
     * (request code 3), and the next tap opens the dialog.
     */
    private void openPhotoDialog() {
        // From Android 13 (TIRAMISU) on, only the camera permission is checked; below it, the
        // storage-read permission is also required.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE);
        } else {
            customPhotoDialog = new CustomPhotoDialog(this) {
                @Override
                public void clickedOnCamera() {
                    customPhotoDialog.dismiss();
                    // Created fresh for each capture, which replaces the file the previous capture
                    // used.
                    photoFile = imageHelper.createImageFile();
                    // The FileProvider authority is the package name, so it must match the
                    // provider declared in the manifest, or getUriForFile throws.
                    Uri picUri = FileProvider.getUriForFile(DocumentActivity.this, getPackageName(), photoFile);
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The grant flags let the camera app write into the app-private file behind
                    // picUri.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    startActivityForResult(takePictureIntent, Const.ServiceCode.TAKE_PHOTO);
                }

                @Override
                public void clickedOnGallery() {
                    customPhotoDialog.dismiss();
                    // The result is a content URI, which onActivityResult resolves to a file path
                    // through imageHelper.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Const.ServiceCode.CHOOSE_PHOTO);
                }
            };
            customPhotoDialog.show();
        }
    }

    /**
     * The camera's photo (written to photoFile) or the gallery's picture is compressed and sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A camera result counts only with RESULT_OK, since the photo is in photoFile and the
        // intent carries no data.
        if (requestCode == Const.ServiceCode.TAKE_PHOTO && resultCode == RESULT_OK) {
            path = photoFile.getPath();
        } else if (requestCode == Const.ServiceCode.CHOOSE_PHOTO && data != null) {
            path = imageHelper.getRealPathFromURI(data.getData());
        }
        // A null path means a cancel, an unrelated request code, or a URI that imageHelper could
        // not resolve, and then nothing is uploaded.
        if (path != null) {
            ImageCompression imageCompression = new ImageCompression(this);
            imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                @Override
                public void onImageCompression(String compressionImageFile) {
                    // The compressed copy is uploaded, not the original picture, once the
                    // background compression finishes.
                    uploadDocument(compressionImageFile);
                }
            });
            imageCompression.execute(path);
        }
    }

    /**
     * Sends the picture as a multipart upload under the documentId and expiredDate captured when
     * the row was tapped.
     */
    private void uploadDocument(String filePath) {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(Const.Params.PROVIDER_ID, ApiClient.makeTextRequestBody(preferenceHelper.getProviderId()));
        map.put(Const.Params.TOKEN, ApiClient.makeTextRequestBody(preferenceHelper.getSessionToken()));
        map.put(Const.Params.DOCUMENT_ID, ApiClient.makeTextRequestBody(documentId));
        if (expiredDate != null) {
            // Documents without an expiry send no date part at all, rather than an empty one.
            map.put(Const.Params.EXPIRED_DATE, ApiClient.makeTextRequestBody(expiredDate));
        }
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).uploadDocument(ApiClient.makeMultipartRequestBody(this, filePath, Const.Params.FILE), map).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                if (parseContent.isSuccessful(response)) {
                    if (response.body().isSuccess()) {
                        Utils.showMessageToast(response.body().getMessage(), DocumentActivity.this);
                        // Reloads the list so the row's status, picture and expiry reflect what
                        // the server now holds.
                        getDocuments();
                    } else {
                        Utils.showErrorToast(response.body().getErrorCode(), DocumentActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable(getTAG(), t);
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
