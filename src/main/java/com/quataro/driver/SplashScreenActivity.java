/*
 * Splash screen that starts the driver app: it sets up OneSignal push and stores the device id,
 * reads deep-link and Play install-referrer data, fetches app keys once internet is available, and
 * then runs a Play in-app update check. The chain runs getAPIKeys, then checkForUpdate, then
 * openNextScreenAfterUpdateCheck. That last step chooses the drawer screen or the main screen from
 * the saved session token and remember-me flag. An IMMEDIATE update pauses the chain until
 * onActivityResult. A notification-permission result leads to checkFinalPermission, which restarts
 * the update check when permission is granted and otherwise shows a settings snackbar. The
 * oneTimeCall counter keeps the key request to a single run per activity instance, even though
 * onCreate, onResume and both connectivity callbacks can all trigger it.
 */
package com.quataro.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.models.responsemodels.AppKeyResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.servicee.NotificationOpenedHandler;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//SplashScreen
public class SplashScreenActivity extends BaseAppCompatActivity {

    /**
     * OneSignal application id passed to OneSignal.setAppId in oneSignalSetup; it must match the
     * OneSignal project the push notifications come from.
     */
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Created in onCreate and closed by its own setup callback after one read, so the referrer is
     * queried once per activity creation.
     */
    InstallReferrerClient referrerClient;
    /**
     * Marks the in-app update flow's result in onActivityResult; results with any other request
     * code fall through to the notification permission check.
     */
    private static final int MY_REQUEST_CODE = 102;
    /**
     * Data URI of the launching intent, for example an opened deep link; null when the app is
     * started from the launcher.
     */
    private Uri uri;

    /**
     * The order matters: night mode is forced off before super.onCreate and setContentView so the
     * layout inflates in light mode, and OneSignal is set up before the connectivity check so the
     * device id is stored before the key request starts the rest of the chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Remove LightMode and DarkMode For App
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Stores the push device id in preferences and, for a logged-in user, sends it to the
        // server.
        oneSignalSetup();

        // Also fired from onResume; the oneTimeCall guard in getAPIKeys means only the first call
        // with internet available sends the request.
        checkIfGpsOrInternetIsEnable();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        //uri
        uri = this.getIntent().getData();
        // The isEmpty check keeps params.get(size - 1) from throwing on a link without a path. For
        // example, the path /invite/ABC12 gives segments [invite, ABC12], so ABC12 is taken as the
        // referral code.
        if (uri != null && !uri.getPathSegments().isEmpty()) {
            List<String> params = uri.getPathSegments();
            String referralCode = params.get(params.size() - 1);
            AppLog.Log("referralcode:::inline", "" + referralCode);
        }

        //play url
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // Setup finishes asynchronously; the referrer is only readable inside this callback after
        // an OK response code.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes other than the three handled here do nothing but reach
                // endConnection below.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {

                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            AppLog.Log("referrerUrl:::", "" + referrerUrl);
                            // Both checks are needed: a null or empty referrer, or one whose
                            // parsed URI has no path segments, would make the last-segment lookup
                            // below throw.
                            if (TextUtils.isEmpty(referrerUrl) == false && !Uri.parse(referrerUrl).getPathSegments().isEmpty()) {
                                Uri parseUrl = Uri.parse(referrerUrl);

                                List<String> params = parseUrl.getPathSegments();

                                // Takes the last path segment, the same rule used for the
                                // deep-link referral code above.
                                String code = params.get(params.size() - 1);
                                AppLog.Log("params:::", "" + params);
                            }
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            // Keeps the raw referrer string in the activity field, overwriting its
                            // empty default.
                            referrer = response.getInstallReferrer();
                            AppLog.Log("referrer:::", "" + referrer);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;

                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Toast.makeText(SplashScreenActivity.this, "Feature not supported..", Toast.LENGTH_SHORT).show();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Toast.makeText(SplashScreenActivity.this, "Fail to establish connection", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every handled or unhandled code, so the connection is never held
                // after the one read.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only reports the disconnect; no reconnect is attempted.
                Toast.makeText(SplashScreenActivity.this, "Service disconnected..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Notification Setup
    private void oneSignalSetup() {
        System.out.println("comeeedsdjhb");
        // Enable verbose OneSignal logging.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Init
        OneSignal.initWithContext(this);

        // The app id is set after initWithContext, and OneSignal takes it from there.
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // Taps on notifications go to NotificationOpenedHandler, which is given this activity as
        // context.
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(this));

        // getDeviceState can return null when OneSignal has no state yet; then id stays empty and
        // that empty value is what gets stored.
        OSDeviceState device = OneSignal.getDeviceState();

        String id = "";
        if (device != null) {
            id = device.getUserId();
        }

        System.out.println("onedignalid>>>>" + id);

        // The device id is always saved locally, but it is sent to the server only when a session
        // token exists, meaning the user is logged in.
        PreferenceHelper.getInstance(this).putDeviceToken(id);
        if (PreferenceHelper.getInstance(this).getSessionToken() != null) {
            updateDeviceTokenOnServer(id);
        }

        // Subscription changes are only printed here; a new player id is not saved to preferences
        // or sent to the server from this observer.
        OneSignal.addSubscriptionObserver(new OSSubscriptionObserver() {
            @Override
            public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
                String playerId = stateChanges.getTo().getUserId();
                String oldPlayerId = stateChanges.getFrom().getPushToken();
                System.out.println("onedignalid>>>>here>>>>" + playerId);
                System.out.println("onedignalid>>>>here>>>>" + oldPlayerId);
            }
        });

    }

    /**
     * <p>Update device token on server.</p>
     */
    private void updateDeviceTokenOnServer(String token) {
        // Request body: session token, provider id and the new device token. accumulate on a fresh
        // object stores a single value per key, so it works like put.
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("token", PreferenceHelper.getInstance(this).getSessionToken());
            obj.accumulate("provider_id", PreferenceHelper.getInstance(this).getProviderId());

            obj.accumulate("device_token", token);

            ApiInterface jsonResponse = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<IsSuccessResponse> userCall = jsonResponse.updateDeviceToken(ApiClient.makeJSONRequestBody(obj));
            userCall.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    // isSuccessful screens the HTTP response first; only then does the body's
                    // success flag choose between the message toast and the error-code toast.
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            Utils.showMessageToast(response.body().getMessage(), SplashScreenActivity.this);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), SplashScreenActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    // Network failures are only logged; the token stays saved locally and is not
                    // retried.
                    AppLog.handleThrowable("SplashScreenActivity", t);
                }
            });

        } catch (JSONException e) {
            // Only the accumulate calls above can throw JSONException, so in that case no request
            // is sent.
            AppLog.handleException("FCM Token Refresh", e);
        }
    }

    String download_path = "";

    /**
     * Filled from the install-referrer callback in onCreate.
     */
    String referrer = "";

    /**
     * Set to true once an IMMEDIATE update flow has started. Nothing in this class resets it, so
     * later success callbacks for this activity instance no longer route to the next screen.
     */
    boolean isneedupdate = false;

    /**
     * The version argument is only printed. The decision comes from the Play update info: an
     * available update that allows IMMEDIATE starts the blocking flow, and every other case,
     * failures included, moves on to the next screen.
     */
    private void checkForUpdate(String version) {

        System.out.println("yeshere>>>>>====="+version);

        //Update Prompt
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // The result of this flow arrives in onActivityResult with
                        // MY_REQUEST_CODE.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreenActivity.this, MY_REQUEST_CODE);
                        isneedupdate =true;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs when no update is available, when IMMEDIATE is not allowed, or when starting
            // the flow threw, so the splash never waits forever in those cases.
            if(!isneedupdate){
                openNextScreenAfterUpdateCheck();
            }
        }).addOnFailureListener(e -> openNextScreenAfterUpdateCheck());
    }

    /**
     * Routes after the update check. With a session token and a stored isRememberMe of "yes" (in
     * any letter case), it opens the drawer activity. With a token and any other or missing value,
     * or with no token at all, it opens the main activity.
     */
    private void openNextScreenAfterUpdateCheck() {
        if (!TextUtils.isEmpty(preferenceHelper.getSessionToken()) && preferenceHelper.getSessionToken() != null) {
            String isLoginrem="";
            // chk guards the read so a missing key leaves isLoginrem as the empty string, which
            // keeps equalsIgnoreCase below from receiving null.
            if(PreferenceHelper.getInstance(SplashScreenActivity.this).chk("isRememberMe")){
                isLoginrem = PreferenceHelper.getInstance(SplashScreenActivity.this).getKey("isRememberMe");
            }
            System.out.println("loggggggggg::2"+isLoginrem);
            if(isLoginrem.equalsIgnoreCase("yes")){
                goToMainDrawerActivity();
            }else{
                System.out.println("yeshere>>>>>33333");
                goToMainActivity();
            }
        } else {
            System.out.println("yeshere>>>>>44444");
            goToMainActivity();
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Every permission result, whatever the request code, goes through the notification permission
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grant---->1111");
        checkFinalPermission();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * If POST_NOTIFICATIONS is granted, this stores the current OneSignal device id and restarts
     * the update-and-route chain. If not, the user stays on the splash with a snackbar that links
     * to system settings.
     */
    private void checkFinalPermission() {
        int notificationPermissionGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS);
        if (notificationPermissionGranted == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Notifications permission granted", Toast.LENGTH_SHORT).show();
            // requireNonNull throws if OneSignal has no device state yet, so this line assumes
            // OneSignal is initialised.
            String id = Objects.requireNonNull(OneSignal.getDeviceState()).getUserId();
            System.out.println("onedignalid>>>>" + id);
            PreferenceHelper.getInstance(this).putDeviceToken(id);

            // The argument is only printed by checkForUpdate; this call restarts the update check,
            // which then routes onward.
            checkForUpdate("332");
        }else{
                // LENGTH_INDEFINITE keeps the snackbar up until its action is used, since routing
                // only continues once permission is granted.
                Snackbar.make(
                        findViewById(android.R.id.content),
                        String.format(String.format("Qatch App can't post notifications without Notification permission", getString(R.string.app_name))),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("Go To Settings", view ->{
                            // On API 33 and above the app's notification settings page exists and
                            // is opened directly; older versions open the general app details page
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intent2 = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent2);
                        }} )
                        .show();
        }

    }

    /**
     * Listeners are registered again on every resume, and connectivity is checked again;
     * getAPIKeys ignores every call after its first request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        checkIfGpsOrInternetIsEnable();
    }

    /**
     * Despite covering GPS in its dialogs, this method tests only internet: without it the
     * internet dialog opens, and with it both dialogs close and the key request starts.
     */
    private void checkIfGpsOrInternetIsEnable() {
        //if internet not connected.
        if (!Utils.isInternetConnected(this)) {
            openInternetDialog();
        }else {
            closedEnableDialogGps();
            closedEnableDialogInternet();
            //when start api call, when condition of internet on.
            getAPIKeys();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reconnecting starts the key request, which the oneTimeCall guard limits to a single
        // send.
        if (isConnected) {
            closedEnableDialogInternet();
            //when start api call, when condition of internet on.
            getAPIKeys();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsEnabled) {
        // A GPS change can also trigger the key request; the same guard applies.
        if (isGpsEnabled) {
            closedEnableDialogGps();
            //when start api call, when condition of gps on.
            getAPIKeys();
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
     * A forced update labels the negative button exit and closes the whole task when it is
     * pressed. An optional update labels it not-now and routes on the session token alone, without
     * checking remember-me. The positive button opens the Play Store listing for this package,
     * falling back to the web URL when nothing handles the market scheme, and then closes the
     * task.
     */
    private void openUpdateAppDialog(boolean isForceUpdate) {
        String label;
        if (isForceUpdate)
            label = getResources().getString(R.string.text_exit_caps);
        else
            label = getResources().getString(R.string.text_not_now);

        CustomDialogBigLabel customDialogBigLabel = new CustomDialogBigLabel(this,
                getResources().getString(R.string.text_update_app),
                getResources().getString(R.string.meg_update_app),
                getResources().getString(R.string.text_update),
                label) {
            @Override
            public void positiveButton() {
                final String appName = getPackageName();//your application package name i.e play store application url
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
                dismiss();
                finishAffinity();
            }

            @Override
            public void negativeButton() {
                dismiss();
                if (isForceUpdate)
                    SplashScreenActivity.this.finishAffinity();
                else {
                    if (!TextUtils.isEmpty(preferenceHelper.getSessionToken()) && preferenceHelper.getSessionToken() != null) {
                        goToMainDrawerActivity();
                    } else {
                        System.out.println("yeshere>>>>>555555");
                        goToMainActivity();
                    }
                }
            }
        };

        customDialogBigLabel.show();
    }

    @Override
    public void goWithBackArrow() {

    }

    /**
     * Compares a dotted version with the installed one part by part as numbers. It returns true
     * only when the given version is higher or the part counts differ. Examples: "1.2.3" against
     * "1.2.0" is true at the third part; "1.2" against "1.2" is false; "1.2" against "1.2.0" is
     * true because the lengths differ.
     */
    private boolean checkVersionCode(String version) {
        String ver1[] = version.split("\\.");
        String ver2[] = getAppVersion().split("\\.");
        if (ver1.length == ver2.length) {
            for (int i = 0; i < ver1.length; ++i) {
                double a = Double.valueOf(ver1[i]);
                double b = Double.valueOf(ver2[i]);
                if (a > b) {
          /*************************************version1 is greater than version2*******************************************************/

                    return true;
                } else if (!Integer.valueOf(ver1[i]).equals(Integer.valueOf(ver2[i]))) {

          /*************************************version2 is greater than version1*******************************************************/
                    return false;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts key requests so the body of getAPIKeys runs only once per activity instance.
     */
    int oneTimeCall=0;
    private void getAPIKeys() {   /**************************REST FULL API*****************************/

        // The counter rises before the request is sent, so a failed request is not repeated by
        // later connectivity events.
        if(oneTimeCall==0){
            oneTimeCall=oneTimeCall+1;
            JSONObject obj = new JSONObject();
            ApiInterface jsonResponse = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            Call<AppKeyResponse> userCall = jsonResponse.getAppKeys(ApiClient.makeJSONRequestBody(obj));
            userCall.enqueue(new Callback<AppKeyResponse>() {
                @Override
                public void onResponse(Call<AppKeyResponse> call, Response<AppKeyResponse> response) {
                    // The result of parseApiKey only decides whether the body is logged; the flow
                    // continues either way.
                    if (parseContent.isSuccessful(response)) {
                        if (parseContent.parseApiKey(Objects.requireNonNull(response.body()))) {
                            Log.d("daataa::::", response.body().toString());
                        }
                    }
                    // The update check runs whether the key response succeeded or not, so routing
                    // always continues.
                    checkForUpdate("507");
                }

                @Override
                public void onFailure(Call<AppKeyResponse> call, Throwable t) {
            // A failed key request still leads into the update check and on to the next screen.
            checkForUpdate("514");
                    AppLog.handleThrowable("BaseAppCompatActivity", t);
                }
            });

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Update-flow results are handled here and return early. A non-OK result, such as a
        // cancelled update, starts the check again, which tries the IMMEDIATE update once more if
        // one is still available.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("Update flow failed! Result code: ",resultCode+"");
                // If the update is cancelled or fails,
                // you can request to start the update again.
                checkForUpdate("528");
            }
            return;
        }
        // Any other activity result, such as a return from settings, checks the notification
        // permission again.
        System.out.println("grant---->1111");
        checkFinalPermission();
    }
}
