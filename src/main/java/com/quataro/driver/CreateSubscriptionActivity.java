/*
 * Lets the driver pick a schedule plan and submit a subscription for its items. Startup chains two
 * requests: the price list loads first, and its response handler, successful or not, then requests
 * the schedule plans, which fill the spinner. Choosing a plan copies that plan's items into the
 * list shown by the recycler view, whose adapter also receives the price data. Tapping the toolbar
 * check icon posts each shown item's price with its maximum quantity as the new subscription.
 * Network and GPS callbacks open or close the matching warning dialogs.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quataro.driver.adapter.AdapterSubItem;
import com.quataro.driver.models.datamodels.PriceData;
import com.quataro.driver.models.datamodels.PriceItem;
import com.quataro.driver.models.datamodels.ProductRequest;
import com.quataro.driver.models.datamodels.ScheduleItem;
import com.quataro.driver.models.datamodels.SchedulePlan;
import com.quataro.driver.models.responsemodels.GetPriceResponse;
import com.quataro.driver.models.responsemodels.GetSchedulePlanResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSubscriptionActivity extends BaseAppCompatActivity {

    /**
     * Spinner of schedule plan names; position i matches index i of schedulePlanArrayList because
     * setData builds the names in that same order.
     */
    private Spinner etSubName;
    private RecyclerView rcvSubListItem;

    private ArrayList<SchedulePlan> schedulePlanArrayList = new ArrayList<>();
    /**
     * Items of the plan selected now; this same list object is handed to the adapter in
     * initViewById, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<ScheduleItem> scheduleItemArrayList = new ArrayList<>();
    private AdapterSubItem adapterSubIte;
    /**
     * Price entries from the price list request, also handed to the adapter and refilled in place
     * for the same reason.
     */
    ArrayList<PriceData> priceDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_subscription);
        initToolBar();
        setTitleOnToolbar(getString(R.string.add_schedule_plan));
        setToolbarIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_check_24, null), this);
        // Views and the adapter must exist before any request starts, since the callbacks fill the
        // adapter's lists and then call notifyDataSetChanged on it.
        initViewById();
        // Starts the request chain; the schedule plans are requested only once this call gets a
        // response.
        getPriceList();
    }

    private void getPriceList() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            // A new ApiInterface is built from the provider base URL client for each request.
            ApiInterface apiService = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);

            apiService.getPriceList().enqueue(new Callback<GetPriceResponse>() {
                @Override
                public void onResponse(@NotNull Call<GetPriceResponse> call, @NonNull Response<GetPriceResponse> response) {
                    if (parseContent.isSuccessful(response)) {

                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // Cleared before adding so a repeated call replaces the prices
                                // instead of appending duplicates.
                                priceDataArrayList.clear();
                                priceDataArrayList.addAll(response.body().getPrice().getData());
                            }
                        }
                    }
                    // Runs on every response, including unsuccessful ones, so the plans still load
                    // with an empty price list; on onFailure the chain stops and no plans are
                    // requested.
                    getSchedulePlan();
                    Utils.hideCustomProgressDialog();
                }

                @Override
                public void onFailure(@NotNull Call<GetPriceResponse> call, @NonNull Throwable t) {
                    AppLog.handleThrowable("PaymentActivity", t);
                    Utils.hideCustomProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    private void getSchedulePlan() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            ApiInterface apiService = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);

            apiService.getSchedulePlan().enqueue(new Callback<GetSchedulePlanResponse>() {
                @Override
                public void onResponse(@NotNull Call<GetSchedulePlanResponse> call, @NonNull Response<GetSchedulePlanResponse> response) {
                    if (parseContent.isSuccessful(response)) {
                        if (response.body() != null) {
                            // A plan list that is null or empty leaves the spinner without an
                            // adapter, and this check is also what keeps setData from reading
                            // index 0 of an empty list.
                            if (response.body().isSuccess() && response.body().getSchedulePlan()!= null && response.body().getSchedulePlan().size()>0) {
                                schedulePlanArrayList.clear();
                                schedulePlanArrayList.addAll(response.body().getSchedulePlan());
                                // Called only after the plans are stored, because setData reads
                                // them by index.
                                setData();

                            }
                        }
                    }
                    Utils.hideCustomProgressDialog();
                }

                @Override
                public void onFailure(@NotNull Call<GetSchedulePlanResponse> call, @NonNull Throwable t) {
                    AppLog.handleThrowable("PaymentActivity", t);
                    Utils.hideCustomProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    private void setData() {
        ArrayList<String> arrayList = new ArrayList<>();
        // Names are collected in list order, e.g. plans [A, B] give spinner entries "A" at 0 and
        // "B" at 1, which lets the listener map a spinner position straight back to a plan.
        for (int i = 0; i < schedulePlanArrayList.size(); i++) {
            arrayList.add(schedulePlanArrayList.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item1, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        etSubName.setAdapter(adapter);
        // Shows the first plan's items right away; the only caller reaches this point after
        // checking that the list holds at least one plan.
        setItemData(schedulePlanArrayList.get(0));
        etSubName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the spinner position, which indexes the plan list directly.
                setItemData(schedulePlanArrayList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setItemData(SchedulePlan schedulePlan) {
        // Replaces rather than appends, so switching plans shows only the newly chosen plan's
        // items.
        scheduleItemArrayList.clear();
        scheduleItemArrayList.addAll(schedulePlan.getItems());
        adapterSubIte.notifyDataSetChanged();
    }

    /**
     * here assign the variables to xml variables
     */
    private void initViewById() {
        etSubName = findViewById(R.id.etSubName);
        rcvSubListItem = findViewById(R.id.rcvSubListItem);
        // LinearLayoutManager built with only a context lays the items out in a vertical list.
        rcvSubListItem.setLayoutManager(new LinearLayoutManager(this));
        adapterSubIte = new AdapterSubItem(this, scheduleItemArrayList, priceDataArrayList) {
            @Override
            public void onClickItem(int position, ProductRequest productRequest) {

            }
        };
        rcvSubListItem.setAdapter(adapterSubIte);
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
        // Runs after onBackPressed so the closing screen slides out to the right while the
        // previous one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar icon id, the icon set in onCreate with this activity passed along,
        // starts an action; other ids are ignored.
        switch (v.getId()) {
            case R.id.ivToolbarIcon:
                createSubscription();
                break;
        }
    }

    private void createSubscription() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card), false, null);
        try {
            JSONObject jsonObject = new JSONObject();
            ArrayList<PriceItem> priceItemArrayList = new ArrayList<>();

            // Builds one price item per item of the selected plan, taking getMaxQuantity as the
            // quantity; with no items the request carries an empty items array.
            for (int i = 0; i < scheduleItemArrayList.size(); i++) {
                ScheduleItem scheduleItem =  scheduleItemArrayList.get(i);
                PriceItem priceItem = new PriceItem();
                priceItem.setPrice(scheduleItem.getPrice());
                priceItem.setQuantity(scheduleItem.getMaxQuantity());
                priceItemArrayList.add(priceItem);
            }


            // Gson turns the PriceItem list into a JSON string, which is parsed into an org.json
            // JSONArray so it can be put into the JSONObject body; e.g. two items give
            // {"items":[{...},{...}]}.
            String json = new Gson().toJson(priceItemArrayList);
            JSONArray jsonArray = new JSONArray(json);
            jsonObject.put("items", jsonArray);

            ApiInterface apiService = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);

            // The request body is built from jsonObject by ApiClient.makeJSONRequestBody, and the
            // call runs asynchronously with the result handled below.
            apiService.createSubscription(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NotNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (parseContent.isSuccessful(response)) {

                    }
                    // The progress dialog is hidden on both response and failure, so the screen is
                    // not left waiting after either outcome.
                    Utils.hideCustomProgressDialog();
                }

                @Override
                public void onFailure(@NotNull Call<ResponseBody> call, @NonNull Throwable t) {
                    AppLog.handleThrowable("PaymentActivity", t);
                    Utils.hideCustomProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLog.handleException("ViewPaymentActivity", e);
        }
    }

    @Override
    protected boolean isValidate() {
        // Always returns false, without checking any input.
        return false;
    }

    @Override
    public void onAdminApproved() {
        // Approval handling is passed to the base class helper goWithAdminApproved.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        // Decline handling is passed to the base class helper goWithAdminDecline.
        goWithAdminDecline();
    }

    /**
     * this callback called when connection is change.
     *
     * @param isConnected is used to check connection state.it is boolean type.
     *                    if it is true then internet connection is connected otherwise isn't connected.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        /**
         * here we perform some operation according to internet connection.
         */
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    /**
     * this callback called when gps is change.
     *
     * @param isEnabled is used to check gps state.it is boolean type.
     *                  if it is true then gps is on otherwise gps is off.
     */
    @Override
    public void onGpsConnectionChanged(boolean isEnabled) {
        /**
         * here we perform some operation according to gps is on or off.
         */
        if (isEnabled) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }
}
