/*
 * Takes one running trip through its provider statuses until it ends. getTripDetails fetches the
 * trip, and setTripData keeps it in the trip field and renders it. The status button sends
 * nextStatus through setTripStatus, and the charges dialog sends its values through
 * setTripCharges. Both go through send, and after success they reload the trip, except for the
 * end, which calls goToInvoice; a loaded trip whose status is already the end also goes there. The
 * isHaveTrip flag is set in onCreate and cleared only in goToInvoice. onStop reads that flag to
 * decide whether to start FloatWidgetService, and onStart stops the service again.
 */
package com.quataro.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.quataro.driver.components.CustomDialogMeter;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.interfaces.ServiceCallbacks;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.TripDetailsResponseModel;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.servicee.FloatWidgetService;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The running-trip screen for the trip in PreferenceHelper.getTripId: the passenger, the addresses
 * and one button for the next step (on the way, arrived, trip started, end, as
 * Const.ProviderStatus), each sent to the server. From the driver's arrival the toll, meter amount
 * and waiting time are entered in CustomDialogMeter. The end opens the invoice. While the app is in
 * the background FloatWidgetService shows its bubble, which brings this screen back. The pushes
 * about the trip (destination, payment, end) reload it with a sound.
 */
public class TripActivity extends BaseAppCompatActivity implements ServiceCallbacks {

    /**
     * Set once the sound pool has loaded a sound; a sound is played only then.
     */
    boolean loaded;
    /**
     * Created in onCreate and released in onDestroy; tripReceiver plays the alert through it.
     */
    SoundPool soundPool;
    /**
     * Sample id returned by load, which play needs in order to find the sound.
     */
    private int alertSound;
    /**
     * Null until the first successful detail response. onClick ignores taps while it is null, and
     * nextStatus and openMeterDialog read it.
     */
    private TripDetailsResponseModel trip;
    private MyFontTextView tvTripNumber, tvTripStatus, tvUserName, tvPickupAddress, tvDestinationAddress, tvPaymentMode, tvCharges;
    private MyFontButton btnTripStatus, btnCharges;
    /**
     * Kept in a field so that the success step in setTripCharges can dismiss the dialog whose
     * values were sent.
     */
    private CustomDialogMeter customDialogMeter;

    /**
     * The pushes about this trip (NotificationReceivedHandler's broadcasts).
     */
    private final BroadcastReceiver tripReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A push that arrives before the sound has loaded still reloads the trip, only without
            // the alert.
            if (loaded) {
                // Plays at full left and right volume, priority 1, with no loop (0) and at normal
                // rate (1).
                soundPool.play(alertSound, 1, 1, 1, 0, 1);
            }
            getTripDetails();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_running_trip));
        tvTripNumber = findViewById(R.id.tvTripNumber);
        tvTripStatus = findViewById(R.id.tvTripStatus);
        tvUserName = findViewById(R.id.tvUserName);
        tvPickupAddress = findViewById(R.id.tvPickupAddress);
        tvDestinationAddress = findViewById(R.id.tvDestinationAddress);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        tvCharges = findViewById(R.id.tvCharges);
        btnTripStatus = findViewById(R.id.btnTripStatus);
        btnCharges = findViewById(R.id.btnCharges);
        btnTripStatus.setOnClickListener(this);
        btnCharges.setOnClickListener(this);
        // A trip runs until its invoice opens; the detail screens start no other one meanwhile.
        preferenceHelper.putIsHaveTrip(true);

        // A single stream means at most one alert plays at a time; the notification usage routes
        // it like a notification sound.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            /**
             * Marks sounds as loaded on any completed load, even when status reports a failure.
             */
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // The load is asynchronous, and the listener above flips loaded when it finishes.
        alertSound = soundPool.load(this, R.raw.alert, 1);

        // Each of these actions leads to the same reaction: alert sound, then a fresh reload of
        // the trip.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qatch.provider.USER_DESTINATION_UPDATE");
        intentFilter.addAction("qatch.provider.PAYMENT_CASH");
        intentFilter.addAction("qatch.provider.PAYMENT_CARD");
        intentFilter.addAction("qatch.provider.PROVIDER_TRIP_END");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver; onDestroy
        // unregisters it.
        registerReceiver(tripReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        getTripDetails();
    }

    /**
     * Shows the progress dialog and GETs the trip for the stored trip id, sending the session
     * token and provider id as headers. Success with a non-null trip goes to setTripData.
     * Otherwise the error_code is toasted, where optInt gives 0 if it is missing. A network error
     * only hides the dialog and logs, so the screen keeps whatever it last showed.
     */
    private void getTripDetails() {
        Utils.showCustomProgressDialog(this, "", false, null);
        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId=" + preferenceHelper.getTripId())
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.hideCustomProgressDialog();
                        try {
                            // If "success" is missing, getBoolean throws; the exception is logged
                            // below and nothing on screen changes.
                            if (response.getBoolean("success") && response.has("trip") && !response.isNull("trip")) {
                                setTripData(new Gson().fromJson(response.getJSONObject("trip").toString(), TripDetailsResponseModel.class));
                            } else {
                                Utils.showErrorToast(response.optInt("error_code"), TripActivity.this);
                            }
                        } catch (JSONException e) {
                            AppLog.handleException(getTAG(), e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>err", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    private void setTripData(TripDetailsResponseModel trip) {
        this.trip = trip;
        // A missing status counts as 0 and goes through the same comparisons as any other value.
        int status = trip.getIsProviderStatus() == null ? 0 : trip.getIsProviderStatus();
        // An already ended trip is not rendered; the invoice opens instead.
        if (status == Const.ProviderStatus.PROVIDER_STATUS_TRIP_END) {
            goToInvoice();
            return;
        }
        tvTripNumber.setText(getString(R.string.text_trip_number) + trip.getUniqueId());
        tvUserName.setText(trip.getUserFirstName() + " " + trip.getUserLastName());
        tvPickupAddress.setText(trip.getSourceAddress());
        tvDestinationAddress.setText(trip.getDestinationAddress());
        int paymentMode = trip.getPaymentMode() == null ? 0 : trip.getPaymentMode();
        // Payment mode 1 is cash, 2 is online and 3 is invoice; any other value, including a
        // missing one read as 0, shows card.
        tvPaymentMode.setText(getString(paymentMode == 1 ? R.string.text_payment_with_cash : paymentMode == 2
                ? R.string.text_payment_with_online : paymentMode == 3 ? R.string.text_payment_with_invoice : R.string.text_payment_with_card));
        // A missing currency prints as empty, and missing toll, meter and waiting values print as
        // 0; the waiting time is passed unformatted.
        tvCharges.setText(getString(R.string.text_trip_charges_value, trip.getCurrency() == null ? "" : trip.getCurrency(),
                parseContent.twoDigitDecimalFormat.format(value(trip.getTollAmount())),
                parseContent.twoDigitDecimalFormat.format(value(trip.getTaximeter())), value(trip.getTotalWaitingTime())));
        // The charges button appears once the status reaches ARRIVED or any higher constant, so
        // charges can be entered from arrival until the end.
        btnCharges.setVisibility(status >= Const.ProviderStatus.PROVIDER_STATUS_ARRIVED ? View.VISIBLE : View.GONE);
        // The branches match nextStatus one for one, so the button's label names the status a tap
        // will send.
        if (status < Const.ProviderStatus.PROVIDER_STATUS_STARTED) {
            tvTripStatus.setText(getString(status == Const.ProviderStatus.PROVIDER_STATUS_ACCEPTED ? R.string.text_accepted : R.string.text_waiting));
            btnTripStatus.setText(getString(R.string.text_start));
        } else if (status == Const.ProviderStatus.PROVIDER_STATUS_STARTED) {
            tvTripStatus.setText(getString(R.string.text_comming_str));
            btnTripStatus.setText(getString(R.string.text_arrived_str));
        } else if (status == Const.ProviderStatus.PROVIDER_STATUS_ARRIVED) {
            tvTripStatus.setText(getString(R.string.text_arrived_str));
            btnTripStatus.setText(getString(R.string.text_start_trip));
        } else {
            tvTripStatus.setText(getString(R.string.text_started_str));
            btnTripStatus.setText(getString(R.string.text_end_trip));
        }
    }

    /**
     * Treats a missing amount as 0, so the formatting above never receives null.
     */
    private static double value(Double amount) {
        return amount == null ? 0 : amount;
    }

    /**
     * The step after the trip's: on the way, arrived, trip started, then the end.
     */
    private int nextStatus() {
        // Uses the same null handling and thresholds as setTripData. For example, a status equal
        // to STARTED shows the arrived label and sends ARRIVED.
        int status = trip.getIsProviderStatus() == null ? 0 : trip.getIsProviderStatus();
        if (status < Const.ProviderStatus.PROVIDER_STATUS_STARTED) {
            return Const.ProviderStatus.PROVIDER_STATUS_STARTED;
        } else if (status == Const.ProviderStatus.PROVIDER_STATUS_STARTED) {
            return Const.ProviderStatus.PROVIDER_STATUS_ARRIVED;
        } else if (status == Const.ProviderStatus.PROVIDER_STATUS_ARRIVED) {
            return Const.ProviderStatus.PROVIDER_STATUS_TRIP_STARTED;
        }
        return Const.ProviderStatus.PROVIDER_STATUS_TRIP_END;
    }

    private void setTripStatus(final int status) {
        try {
            JSONObject jsonObject = tripRequest();
            jsonObject.put(Const.Params.IS_PROVIDER_STATUS, status);
            // The lambda runs only after the server accepts the change; a failure leaves the trip
            // and the button as they were.
            send(new ApiClient().ProviderBaseUrl().create(ApiInterface.class).setTripStatus(ApiClient.makeJSONRequestBody(jsonObject)), () -> {
                // After the end there is nothing left to reload, so the invoice opens and this
                // screen finishes.
                if (status == Const.ProviderStatus.PROVIDER_STATUS_TRIP_END) {
                    goToInvoice();
                } else {
                    getTripDetails();
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * The trip, provider and session that each change of the trip sends.
     */
    private JSONObject tripRequest() throws JSONException {
        // The common part of every change; callers add their own fields to the returned object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Const.Params.TRIP_ID, preferenceHelper.getTripId());
        jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
        jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
        return jsonObject;
    }

    /**
     * Sends a change of the trip; done runs once the server took it, else its error shows.
     */
    private void send(Call<IsSuccessResponse> call, final Runnable done) {
        // The progress dialog is hidden again in both callbacks, whatever the outcome.
        Utils.showCustomProgressDialog(this, "", false, null);
        call.enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                // A response that ParseContent does not accept ends here silently, without running
                // done.
                if (ParseContent.getInstance().isSuccessful(response)) {
                    if (response.body().isSuccess()) {
                        done.run();
                    } else {
                        Utils.showErrorToast(response.body().getErrorCode(), TripActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                // A network failure is only logged; the driver can tap again to resend.
                AppLog.handleThrowable(getTAG(), t);
            }
        });
    }

    /**
     * A meter trip asks for the toll and the meter amount, any other for the toll and the waiting
     * time.
     */
    private void openMeterDialog() {
        // A missing flag, or any value other than 1, counts as a trip without a meter.
        boolean isMeter = trip.getIsUsedMeterPrice() != null && trip.getIsUsedMeterPrice() == 1;
        customDialogMeter = new CustomDialogMeter(this, getString(R.string.text_trip_charges), true, isMeter, !isMeter) {
            @Override
            public void ApplayCharges(String StrToll, String StrMeter, String waitingTime) {
                setTripCharges(StrToll, StrMeter, waitingTime);
            }
        };
        customDialogMeter.show();
    }

    private void setTripCharges(String toll, String meter, String waitingTime) {
        try {
            JSONObject jsonObject = tripRequest();
            // The three values are sent as the strings entered in the dialog, without any parsing
            // here.
            jsonObject.put(Const.Params.TOLL_AMOUNT, toll);
            jsonObject.put(Const.Params.TEXIMETER, meter);
            jsonObject.put(Const.Params.WAITING_TIME, waitingTime);
            send(new ApiClient().ProviderBaseUrl().create(ApiInterface.class).setTripCharges(ApiClient.makeJSONRequestBody(jsonObject)), () -> {
                // Dismissed only here, after the server accepted the values, and then the trip
                // reloads to show the new charges.
                customDialogMeter.dismiss();
                getTripDetails();
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * The trip has ended: it no longer counts as running, and its invoice opens.
     */
    private void goToInvoice() {
        // Cleared before finishing so that onStop does not start the bubble and the detail screens
        // no longer treat a trip as running.
        preferenceHelper.putIsHaveTrip(false);
        startActivity(new Intent(this, InvoiceActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Finishing removes the ended trip from the back stack, so going back from the invoice
        // does not return here.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stops the bubble whenever this screen becomes visible again.
        stopService(new Intent(this, FloatWidgetService.class));
    }

    /**
     * Leaving the running trip for another app shows the bubble, which needs the permission to
     * draw over other apps.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing leaves out exits by back or by goToInvoice. Without the overlay permission,
        // no bubble is started.
        if (!isFinishing() && preferenceHelper.getIsHaveTrip() && Settings.canDrawOverlays(this)) {
            // A service started this way has to call startForeground soon after it starts, or the
            // system stops it.
            ContextCompat.startForegroundService(this, new Intent(this, FloatWidgetService.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Releasing the pool here stops any further
        // alerts.
        unregisterReceiver(tripReceiver);
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Taps before the first successful load are ignored, because both actions need the trip.
        if (trip == null) {
            return;
        }
        if (view.getId() == R.id.btnTripStatus) {
            setTripStatus(nextStatus());
        } else if (view.getId() == R.id.btnCharges) {
            openMeterDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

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
