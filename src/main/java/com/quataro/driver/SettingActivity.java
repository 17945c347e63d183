/*
 * Lets the driver choose the app language from a spinner, the notification sound through the
 * system ringtone picker, and two market-notification switches that are saved on the server. The
 * spinner and switches start from PreferenceHelper values, and only a real change writes anything
 * back. A new language code is stored and the app restarts. A flipped switch sends both switch
 * states together and stores them only after the server reports success. On any failed update,
 * showPermissions puts the switches back to the stored values, and isShowingPermissions keeps that
 * reset from sending another update. The sound is stored as a URI string, where "none" means the
 * default.
 */
package com.quataro.driver;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's settings: the language (languageCode, which every screen applies in
 * attachBaseContext; the app restarts to show it), the sound of notifications (SoundURI, from the
 * system's sound picker) and the market-trip notifications by WhatsApp and by e-mail, which are the
 * provider's permissions on the server (provider/update-permissions) and come back with its detail
 * at each start.
 */
public class SettingActivity extends BaseAppCompatActivity {

    /**
     * Request code that links the picker started in onClick to its result in onActivityResult;
     * results with any other code are ignored here.
     */
    private static final int REQUEST_NOTIFICATION_SOUND = 1;

    private TextView tvNotificationSound;
    private SwitchCompat switchWhatsappNotification, switchEmailNotification;
    /**
     * True only while showPermissions is setting the switches from code; the shared listener
     * checks it so those setChecked calls do not send an update.
     */
    private boolean isShowingPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_settings));
        tvNotificationSound = findViewById(R.id.tvNotificationSound);
        tvNotificationSound.setOnClickListener(this);
        showNotificationSound();

        // onItemSelected looks up the code by the spinner's position, so position n of the spinner
        // stands for entry n of this array.
        final List<String> languageCodes = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        Spinner spinnerLanguage = findViewById(R.id.spinnerLanguage);
        // A stored code that is not in the array gives indexOf -1, which Math.max turns into 0, so
        // the first entry is shown.
        spinnerLanguage.setSelection(Math.max(0, languageCodes.indexOf(preferenceHelper.getLanguageCode())));
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the language already stored does nothing; only a different code is
                // saved and triggers the restart.
                if (!languageCodes.get(position).equals(preferenceHelper.getLanguageCode())) {
                    preferenceHelper.putLanguageCode(languageCodes.get(position));
                    restartApp();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        switchWhatsappNotification = findViewById(R.id.switchWhatsappNotification);
        switchEmailNotification = findViewById(R.id.switchEmailNotification);
        // Both switches are set from the stored flags before the listener is attached, so these
        // calls send nothing to the server.
        switchWhatsappNotification.setChecked(preferenceHelper.getIsPushNotificationSoundOn());
        switchEmailNotification.setChecked(preferenceHelper.getIsEmailPushNotificationSoundOn());
        // One listener serves both switches, so flipping either one sends the current state of
        // both.
        CompoundButton.OnCheckedChangeListener permissionsListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isShowingPermissions) {
                    updatePermissions();
                }
            }
        };
        switchWhatsappNotification.setOnCheckedChangeListener(permissionsListener);
        switchEmailNotification.setOnCheckedChangeListener(permissionsListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so this screen gets the connectivity and admin-approval
        // callbacks it overrides below.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    /**
     * Restores both switches to the flags last stored, which are the values the server last
     * accepted; without the flag around it, each revert would send the old values again.
     */
    private void showPermissions() {
        isShowingPermissions = true;
        switchWhatsappNotification.setChecked(preferenceHelper.getIsPushNotificationSoundOn());
        switchEmailNotification.setChecked(preferenceHelper.getIsEmailPushNotificationSoundOn());
        isShowingPermissions = false;
    }

    private void showNotificationSound() {
        // The stored value "none" shows the default-sound label; any other stored string shows the
        // chosen-sound label.
        tvNotificationSound.setText("none".equals(preferenceHelper.getSoundURI()) ? R.string.text_default_sound : R.string.text_chosen_sound);
    }

    /**
     * Sends both switches as the provider's permissions; they are kept here once the server has
     * them.
     */
    private void updatePermissions() {
        // The states are captured now so that the callback stores exactly what was sent, even if a
        // switch changes before the response arrives.
        final boolean isWhatsapp = switchWhatsappNotification.isChecked();
        final boolean isEmail = switchEmailNotification.isChecked();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject permissions = new JSONObject();
            permissions.put("whatsappMarketNotification", isWhatsapp);
            permissions.put("emailMarketNotification", isEmail);
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            // Body shape: provider id, session token, and a permissions object holding the two
            // booleans.
            jsonObject.put(Const.Params.PERMISSIONS, permissions);
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).updatePermissions(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    // When parseContent does not accept the response, the switches are reverted
                    // without a toast; a rejected request shows the server's error code first.
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            preferenceHelper.putIsPushNotificationSoundOn(isWhatsapp);
                            preferenceHelper.putIsEmailPushNotificationSoundOn(isEmail);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), SettingActivity.this);
                            showPermissions();
                        }
                    } else {
                        showPermissions();
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    AppLog.handleThrowable(getTAG(), t);
                    showPermissions();
                }
            });
        } catch (JSONException e) {
            // On this path no request is sent, and the switches keep their new, unsaved state.
            AppLog.handleException(getTAG(), e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvNotificationSound) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            // The picker opens on the current sound unless the default is in use.
            if (!"none".equals(preferenceHelper.getSoundURI())) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(preferenceHelper.getSoundURI()));
            }
            startActivityForResult(intent, REQUEST_NOTIFICATION_SOUND);
        }
    }

    /**
     * The picked sound, or "none" (the app's own alert) for the default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, leaves the stored sound as it was.
        if (requestCode == REQUEST_NOTIFICATION_SOUND && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI is stored as "none", the value that showNotificationSound and
            // onClick treat as the default.
            preferenceHelper.putSoundURI(uri == null ? "none" : uri.toString());
            showNotificationSound();
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The internet dialog opens when the connection drops and closes again when it returns.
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
