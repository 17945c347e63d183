/*
 * The sign-in screen for users without a session. isValidate checks the e-mail and password.
 * signIn posts them with the device token, type and app version. On success,
 * ParseContent.saveProviderData stores the session, and the activity opens the main drawer and
 * finishes. Remembered e-mails live in the static Const.rememberMeModelList, feed the e-mail
 * field's autocomplete, and are saved as a JSON array in preferences under REMEMBERED_EMAILS.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.quataro.driver.adapter.AutocompleteCustomArrayAdapter;
import com.quataro.driver.components.MyFontAutocompleteView;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.models.RememberMeModel;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The entry screen without a session: sign in with e-mail and password (the remembered e-mails are
 * offered as the e-mail is typed), or go to registration.
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * The remembered e-mails, kept as a JSON array so that they are offered after a restart too.
     */
    private static final String REMEMBERED_EMAILS = "rememberedEmails";

    private MyFontAutocompleteView etEmail;
    private MyFontEdittextView etPassword;
    private CheckBox cbRememberMe;
    private MyFontButton btnSignIn, btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        etEmail = (MyFontAutocompleteView) findViewById(R.id.etEmail);
        etPassword = (MyFontEdittextView) findViewById(R.id.etPassword);
        cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
        btnSignIn = (MyFontButton) findViewById(R.id.btnSignIn);
        btnRegister = (MyFontButton) findViewById(R.id.btnRegister);
        btnSignIn.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // The list is static and survives while the process lives, so it is loaded from
        // preferences only when empty; loading on every create would add each e-mail again.
        if (Const.rememberMeModelList.isEmpty()) {
            loadRememberedEmails();
        }
        // Suggestions start after the first typed character.
        etEmail.setThreshold(1);
        // The adapter is given the shared list itself, so an e-mail added by rememberEmail shows
        // up in it.
        etEmail.setAdapter(new AutocompleteCustomArrayAdapter(this, R.layout.item_remember_me, Const.rememberMeModelList));
    }

    private void loadRememberedEmails() {
        try {
            // When chk reports the key, its stored array is parsed; otherwise an empty array is
            // parsed and nothing is added.
            JSONArray emails = new JSONArray(preferenceHelper.chk(REMEMBERED_EMAILS) ? preferenceHelper.getKey(REMEMBERED_EMAILS) : "[]");
            for (int i = 0; i < emails.length(); i++) {
                RememberMeModel rememberMeModel = new RememberMeModel();
                rememberMeModel.emailid = emails.getString(i);
                Const.rememberMeModelList.add(rememberMeModel);
            }
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * With "remember me" the next start skips sign-in, and the e-mail is offered from then on.
     */
    private void rememberEmail(String email) {
        // The choice is stored on every sign-in, so unticking the box clears an earlier "yes".
        preferenceHelper.putKey("isRememberMe", cbRememberMe.isChecked() ? "yes" : "no");
        if (!cbRememberMe.isChecked()) {
            return;
        }
        // The stored array is rebuilt from the whole in-memory list each time, so it always
        // mirrors that list and the new e-mail.
        JSONArray emails = new JSONArray();
        boolean isKnown = false;
        for (RememberMeModel rememberMeModel : Const.rememberMeModelList) {
            // The comparison ignores letter case, so an address that differs only in capitals
            // counts as known and is not stored twice.
            isKnown = isKnown || rememberMeModel.getEmailid().equalsIgnoreCase(email);
            emails.put(rememberMeModel.getEmailid());
        }
        if (!isKnown) {
            RememberMeModel rememberMeModel = new RememberMeModel();
            rememberMeModel.emailid = email;
            Const.rememberMeModelList.add(rememberMeModel);
            emails.put(email);
        }
        preferenceHelper.putKey(REMEMBERED_EMAILS, emails.toString());
    }

    @Override
    protected boolean isValidate() {
        String errorMsg = null;
        // The checks run in order and the first failure wins: empty e-mail, then a malformed
        // e-mail, then an empty password. Focus moves to the field at fault.
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_email);
            etEmail.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            errorMsg = getString(R.string.msg_enter_password);
            etPassword.requestFocus();
        }
        if (errorMsg != null) {
            Utils.showToast(errorMsg, this);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSignIn) {
            if (isValidate()) {
                signIn();
            }
        } else if (id == R.id.btnRegister) {
            goToRegisterActivity();
        }
    }

    private void signIn() {
        Utils.showCustomProgressDialog(this, "", false, null);
        // Final so the callback can hand the exact signed-in address to rememberEmail.
        final String email = etEmail.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            // The password is trimmed before sending, as it is in the check above.
            jsonObject.put("password", etPassword.getText().toString().trim());
            jsonObject.put("device_token", preferenceHelper.getDeviceToken());
            jsonObject.put("device_type", Const.DEVICE_TYPE_ANDROID);
            // The app version goes with the sign-in so the server gets it along with the
            // credentials.
            jsonObject.put("app_version", getAppVersion());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).login(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderDetailResponse>() {
                @Override
                public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
                    if (parseContent.isSuccessful(response)) {
                        Utils.hideCustomProgressDialog();
                        // A refused sign-in shows the message of its error code.
                        if (parseContent.saveProviderData(response.body(), true)) {
                            preferenceHelper.putMainProvider(response.body().isMainProvider());
                            // Runs only after saveProviderData accepted the answer, so a failed
                            // sign-in neither remembers the e-mail nor changes the remember-me
                            // flag.
                            rememberEmail(email);
                            goToMainDrawerActivity();
                            // Finishing removes the sign-in screen, so back from the main screen
                            // does not return to it.
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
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

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only connectivity is watched here; with no session there is no approval to listen for,
        // and the admin handlers above are empty.
        setConnectivityListener(this);
    }
}
