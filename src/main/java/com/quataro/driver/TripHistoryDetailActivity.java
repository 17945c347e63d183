/*
 * Shows one closed trip. The trip id comes from the extras, the trip is fetched with the provider
 * trip-detail GET, and setTripData fills the views once from the response. The company name and
 * picture in the header come straight from the extras, so they appear even if the fetch fails. The
 * trip field is set only by a successful response, and the logs and invoice taps both read it.
 * Logs open in CustomLogDialog, and the invoice opens PDFInvoiceActivity as the driver's invoice,
 * not the customer's.
 */
package com.quataro.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.quataro.driver.components.CustomLogDialog;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.responsemodels.TripDetailsResponseModel;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One closed (completed or cancelled) trip: its company, customer, driver, addresses, distance,
 * price and status, and its logs. Opened from the closed trips with the extras trip_id, unit (the
 * trip's distance unit), currency, and the origin company's name and picture.
 */
public class TripHistoryDetailActivity extends BaseAppCompatActivity {

    private MyFontTextView tvCompanyName, tvTripNumber, tvTripDate, tvStatus, tvCustomer, tvDriver,
            tvPickup, tvDropoff, tvDistance, tvPrice, tvPayment, tvPassengers, tvNote, tvLogs, tvInvoice;
    /**
     * Null until a successful response. setTripData and onClick read it, and onClick's invoice
     * path reads it without a null check.
     */
    private TripDetailsResponseModel trip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history_detail);
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_manage_trip_assigned_details));
        // Registered once here, so the overrides below handle connectivity and admin-approval
        // changes while this screen is alive.
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        CircleImageView ivCompanyImage = findViewById(R.id.ivCompanyImage);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvTripNumber = findViewById(R.id.tvTripNumber);
        tvTripDate = findViewById(R.id.tvTripDate);
        tvStatus = findViewById(R.id.tvStatus);
        tvCustomer = findViewById(R.id.tvCustomer);
        tvDriver = findViewById(R.id.tvDriver);
        tvPickup = findViewById(R.id.tvPickup);
        tvDropoff = findViewById(R.id.tvDropoff);
        tvDistance = findViewById(R.id.tvDistance);
        tvPrice = findViewById(R.id.tvPrice);
        tvPayment = findViewById(R.id.tvPayment);
        tvPassengers = findViewById(R.id.tvPassengers);
        tvNote = findViewById(R.id.tvNote);
        tvLogs = findViewById(R.id.tvLogs);
        tvLogs.setOnClickListener(this);
        tvInvoice = findViewById(R.id.tvInvoice);
        tvInvoice.setOnClickListener(this);

        tvCompanyName.setText(getIntent().getStringExtra("origin_company_name"));
        String picture = getIntent().getStringExtra("origin_company_image");
        // A missing or empty picture leaves the layout's own image. Otherwise the stored S3 base
        // URL is prefixed to the relative path, with the profile drawable shown while it loads.
        if (!TextUtils.isEmpty(picture)) {
            GlideApp.with(this).load(preferenceHelper.getS3Url() + picture).placeholder(R.drawable.profile).into(ivCompanyImage);
        }
        getTripDetail(getIntent().getStringExtra("trip_id"));
    }

    private void getTripDetail(String tripId) {
        Utils.showCustomProgressDialog(this, getString(R.string.msg_waiting_for_detail_history), false, null);
        // The id is concatenated into the query, so a missing extra becomes the text "null" in the
        // URL.
        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId=" + tripId)
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("apptype", "android")
                .setTag(Const.Tag.TRIP_HISTORY_DETAIL_ACTIVITY)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.hideCustomProgressDialog();
                        try {
                            // An unsuccessful response shows a toast only when it carries
                            // error_code; otherwise nothing is shown.
                            if (response.getBoolean("success") && response.has("trip") && !response.isNull("trip")) {
                                trip = new Gson().fromJson(response.getJSONObject("trip").toString(), TripDetailsResponseModel.class);
                                setTripData();
                            } else if (response.has("error_code")) {
                                Utils.showErrorToast(response.getInt("error_code"), TripHistoryDetailActivity.this);
                            }
                        } catch (JSONException e) {
                            // Also reached when "success" is missing, because getBoolean throws in
                            // that case.
                            AppLog.handleException(Const.Tag.TRIP_HISTORY_DETAIL_ACTIVITY, e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Utils.hideCustomProgressDialog();
                        // On a network error only the header from the extras remains on screen.
                        AppLog.Log(Const.Tag.TRIP_HISTORY_DETAIL_ACTIVITY, anError.getMessage());
                    }
                });
    }

    private void setTripData() {
        tvTripNumber.setText(getString(R.string.text_trip_number) + trip.getUniqueId());
        try {
            // A null start time makes parse throw NullPointerException, which is caught along with
            // ParseException; either way the date stays blank and the rest still renders.
            Date date = parseContent.webFormat.parse(trip.getServerStartTimeForSchedule());
            tvTripDate.setText(parseContent.dailyEarningDateFormat.format(date) + " " + parseContent.timeFormat_am.format(date));
        } catch (ParseException | NullPointerException e) {
            AppLog.handleException(Const.Tag.TRIP_HISTORY_DETAIL_ACTIVITY, e);
        }
        // Integer.valueOf(1).equals is false for null, so missing flags count as unset. No-show is
        // checked before cancelled, so a trip with both flags shows no-show.
        if (Integer.valueOf(1).equals(trip.getIsNoShow())) {
            tvStatus.setText(getString(R.string.text_no_show));
        } else if (Integer.valueOf(1).equals(trip.getIsTripCancelled())) {
            tvStatus.setText(getString(R.string.text_cancelled));
        } else {
            tvStatus.setText(getString(R.string.text_completed));
        }
        // A missing customer or driver leaves that view as laid out.
        if (trip.getUserDetail() != null) {
            tvCustomer.setText(trip.getUserDetail().getFirstName() + " " + trip.getUserDetail().getLastName());
        }
        if (trip.getDriverDetail() != null) {
            tvDriver.setText(trip.getDriverDetail().getFirstName() + " " + trip.getDriverDetail().getLastName());
        }
        tvPickup.setText(trip.getSourceAddress());
        tvDropoff.setText(trip.getDestinationAddress());
        if (trip.getTotalDistance() != null) {
            // Unit 1 uses unit_code_1; any other value, including a missing extra read as 0, uses
            // unit_code_0.
            tvDistance.setText(trip.getTotalDistance() + getString(getIntent().getIntExtra("unit", 0) == 1 ? R.string.unit_code_1 : R.string.unit_code_0));
        }
        // As in the list: a cash trip shows its total, any other the driver's service fee.
        Double amount = Integer.valueOf(1).equals(trip.getPaymentMode()) ? trip.getTotal() : trip.getProviderServiceFees();
        if (amount != null) {
            tvPrice.setText(getIntent().getStringExtra("currency") + " " + parseContent.twoDigitDecimalFormat.format(amount));
        }
        Integer paymentMode = trip.getPaymentMode();
        // This mapping differs from TripActivity's: null or 1 is cash, 0 is card, 2 is online, and
        // any other value is invoice.
        tvPayment.setText(getString(paymentMode == null || paymentMode == 1 ? R.string.text_cash
                : paymentMode == 0 ? R.string.text_card : paymentMode == 2 ? R.string.text_onliine : R.string.text_invoice));
        // A missing passenger count shows "--".
        tvPassengers.setText(trip.getPax() == null ? "--" : trip.getPax().toString());
        tvNote.setText(trip.getNote());
        // Hidden when there are no logs; onClick repeats the check, so a tap never opens an empty
        // dialog.
        tvLogs.setVisibility(trip.getLogs() != null && !trip.getLogs().isEmpty() ? View.VISIBLE : View.GONE);
        // The driver's invoice exists once the ended trip's invoice was submitted.
        tvInvoice.setVisibility(Integer.valueOf(1).equals(trip.getIsProviderInvoiceShow()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLogs && trip != null && trip.getLogs() != null && !trip.getLogs().isEmpty()) {
            new CustomLogDialog(this, trip.getLogs()).show();
        } else if (view.getId() == R.id.tvInvoice) {
            // The trip's invoice as PDF: PDFInvoiceActivity loads the trip, then its invoice.
            Intent intent = new Intent(this, PDFInvoiceActivity.class);
            // Requires trip to be loaded; the link is made visible by setTripData, after trip has
            // been set.
            intent.putExtra("trip_id", trip.getId());
            intent.putExtra(Const.isCustomerInvoice, false);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides in from the left, the reverse of the forward transition, and applies to both the
        // toolbar arrow and the system back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected boolean isValidate() {
        return false;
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
