/*
 * Shows the provider's earnings between two dates, which start as the first of the current month
 * and now. getEarning shows the two dates, posts them to the server, and has
 * ParseContent.parseEarning fill the total and four lists of EarningData. Each list is then bound
 * to its own RecyclerView in groupLists. Tapping either date opens openDatePicker on that
 * Calendar, which changes it in place. The period is fetched again only when the new start is not
 * after the end.
 */
package com.quataro.driver;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.adapter.TripEarningAdapter;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.models.datamodels.EarningData;
import com.quataro.driver.models.responsemodels.ProviderEarningResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The provider's earnings over a period (provider/get-earning with start_date and end_date, from
 * the first of this month to today until other dates are picked): the total of the prices, and
 * ParseContent.parseEarning's four groups (trips paid online, invoices, cash, payout), each in its
 * own list.
 */
public class EarningActivity extends BaseAppCompatActivity {

    private TextView tvFromDate, tvToDate;
    private MyAppTitleFontTextView tvTotalEarning;
    private RecyclerView[] groupLists;
    /**
     * Both ends start at the instant the activity is created, fromDate first. Since date changes
     * keep each Calendar's time of day, a period whose start and end fall on the same day still
     * passes the after check.
     */
    private final Calendar fromDate = Calendar.getInstance(), toDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        initToolBar();
        setTitleOnToolbar(getString(R.string.earnings));
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvTotalEarning = findViewById(R.id.tvTotalEarning);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        // In the order of parseEarning's groups.
        groupLists = new RecyclerView[]{findViewById(R.id.rvTripEarning), findViewById(R.id.rvInvoiceEarning),
                findViewById(R.id.rvCashEarning), findViewById(R.id.rvPayments)};
        // Each list needs a layout manager before an adapter can show anything.
        for (RecyclerView groupList : groupLists) {
            groupList.setLayoutManager(new LinearLayoutManager(this));
        }
        // Moves only the day, so the start of the period is the 1st of this month, at the creation
        // time of day.
        fromDate.set(Calendar.DAY_OF_MONTH, 1);
        getEarning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
    }

    private void getEarning() {
        // The labels use the device locale for display. The request dates below use Locale.US, so
        // the server always receives ASCII digits.
        SimpleDateFormat dayFormat = new SimpleDateFormat(Const.DATE_FORMAT_EARNING, Locale.getDefault());
        tvFromDate.setText(getString(R.string.text_from) + " " + dayFormat.format(fromDate.getTime()));
        tvToDate.setText(getString(R.string.text_to) + " " + dayFormat.format(toDate.getTime()));
        Utils.showCustomProgressDialog(this, getString(R.string.msg_loading), false, null);
        SimpleDateFormat requestFormat = new SimpleDateFormat(Const.DATE_FORMAT, Locale.US);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.START_DATE, requestFormat.format(fromDate.getTime()));
            jsonObject.put(Const.Params.END_DATE, requestFormat.format(toDate.getTime()));
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getEarning(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderEarningResponse>() {
                @Override
                public void onResponse(Call<ProviderEarningResponse> call, Response<ProviderEarningResponse> response) {
                    Utils.hideCustomProgressDialog();
                    if (parseContent.isSuccessful(response)) {
                        // Filled by parseEarning. It must end up with at least as many groups as
                        // groupLists holds (four), or the get below throws.
                        ArrayList<ArrayList<EarningData>> listDataGroup = new ArrayList<>();
                        parseContent.parseEarning(EarningActivity.this, response.body(), listDataGroup, tvTotalEarning);
                        for (int i = 0; i < groupLists.length; i++) {
                            // A new adapter per list replaces the previous period's rows entirely.
                            groupLists[i].setAdapter(new TripEarningAdapter(EarningActivity.this, listDataGroup.get(i)));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderEarningResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * Picks one end of the period; a period that ends before it starts is refused.
     */
    private void openDatePicker(final Calendar date) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The old values are saved first, so a rejected choice can be put back.
                int oldYear = date.get(Calendar.YEAR), oldMonth = date.get(Calendar.MONTH), oldDay = date.get(Calendar.DAY_OF_MONTH);
                date.set(year, month, dayOfMonth);
                // For example, with the period set from the 1st to the 10th, picking the 15th as
                // the start makes fromDate after toDate. The start goes back to the 1st and no
                // request is sent.
                if (fromDate.after(toDate)) {
                    date.set(oldYear, oldMonth, oldDay);
                    Utils.showToast(getString(R.string.msg_plz_select_valid_date), EarningActivity.this);
                } else {
                    getEarning();
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFromDate) {
            openDatePicker(fromDate);
        } else if (view.getId() == R.id.tvToDate) {
            openDatePicker(toDate);
        }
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
