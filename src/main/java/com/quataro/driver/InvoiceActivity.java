/*
 * Shows the driver the fare breakdown for the current trip and lets them submit it. On creation it
 * fetches trip detail with AndroidNetworking to record the driver's company id and the master
 * company id, then loads the invoice through Retrofit. setInvoiceData then fills either a four-row
 * list (fixed-fare trips) or a detailed scroll of fare rows (other trips), and the payment mode,
 * the meter flag and whether the two company ids match decide what goes into them. The two ids and
 * the loaded trip are fields written by network callbacks. The ids are ready before setInvoiceData
 * reads them because the invoice request is only started from inside the trip-detail callback.
 * Tapping done posts the invoice, then opens feedback or clears the current trip.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.quataro.driver.adapter.InvoiceAdapter;
import com.quataro.driver.components.CustomCircularProgressView;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.InvoiceModel;
import com.quataro.driver.models.datamodels.Trip;
import com.quataro.driver.models.responsemodels.InvoiceResponse;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.ImageHelper;
import com.quataro.driver.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the base activity for preferenceHelper and parseContent, which every request and
 * format call here reads, and for the abstract callbacks stubbed out below. The layout holds two
 * alternative views: a detailed scroll of fare rows and a short list fed by InvoiceAdapter.
 */
public class InvoiceActivity extends BaseAppCompatActivity {

    /**
     * Caption beside the total; it is set to the total label only for cash trips and otherwise
     * keeps its layout text.
     */
    private MyFontTextView tvTotal2;
    private MyFontTextView tvBasePriceValue;
    private MyFontTextView tvDistanceCostValue;
    private MyFontTextView tvTimeCostValue;
    private MyFontTextView tvReferralBonusValue;
    private MyFontTextView tvPromoBonusValue;
    /**
     * Written several times in setInvoiceData: first with the adjusted total, then by the cash
     * branch, then by the matching breakdown branch, and for non-fixed-fare trips finally with the
     * raw trip total; the last write wins.
     */
    private MyFontTextView tvTotalCost;
    private MyFontTextView tvInvoiceDistance;
    private MyFontTextView tvInvoiceTripTime;
    private MyFontTextView tvTimePerCost;
    private MyFontTextView tvDistancePerCost;
    /**
     * Hold the city tax rate as a percentage and the trip's tax fee in currency, respectively.
     */
    private MyFontTextView tvTexValue,tvTexPriceValue;
    private MyFontTextView tvBasePriceDistance;
    private MyFontTextView tvPricePerWaitingTime;
    private MyFontTextView tvWaitingTimeFeeValue;
    private MyFontTextView tvSurgePriceValue;
    private MyFontTextView tvSurgeMultiplier;
    private ImageView ivPaymentImage;
    private MyFontTextView tvPaymentWith;
    private MyFontTextView tvInvoiceNumber;
    /**
     * Wallet payment amount, shown without a currency prefix.
     */
    private MyFontTextView tvInvoiceWalletAmount;
    /**
     * Its text depends on the payment mode in the detailed layout, and it is hidden whenever a
     * four-row breakdown is built.
     */
    private MyFontTextView tvInvoiceRemainAmount;
    private AppCompatImageView ivDone;
    private MyFontTextView tvTipValue;
    private MyFontTextView tvTollValue;
    /**
     * Both are set from the trip in setInvoiceData; currency is joined straight onto every amount,
     * and unit is the display form of the trip's unit code from Utils.showUnit.
     */
    private String currency, unit;
    /**
     * Written only in the branches for payment modes 1, 3 and 0; for mode 2 or any other mode it
     * keeps whatever the layout gives it.
     */
    private MyAppTitleFontTextView tvTotalBelow;
    private MyFontTextView tvFixedTripValue;
    private AppCompatImageView ivMenu;
    /**
     * Used only for fixed-fare trips; its rows come from InvoiceAdapter over the InvoiceModel
     * items built in setInvoiceData.
     */
    private RecyclerView rvInvoiceList;
    private MyFontTextViewMedium tvInvoiceTripType;
    private MyFontTextView tvInvoiceMinFareApplied;
    /**
     * Rows of the detailed layout; the non-fixed-fare path in setInvoiceData shows each one only
     * when its amount is above zero.
     */
    private LinearLayout llBasePriceInvoice, llDistanceCostInvoice, llTimeCostInVoice, llWaitingTimeCostInvoice
            , llTaxInvoice, llSurgePriceInvoice, llTip, llToll,llTripType,llInvoiceOtherTax,llInvoiceBasePriceBox;
    /**
     * ScrollOld and llInvoiceList are shown one at a time: the list for fixed-fare trips, the
     * scroll view otherwise.
     */
    private ScrollView ScrollOld;
    private LinearLayout llInvoiceList;
    private MyFontTextView tvUserMiscellaneousTaxValue;
    private MyFontTextView tvUserCityTaxValue;
    private MyFontTextView tvProviderMiscellaneousTaxValue;
    private MyFontTextView tvProviderCityTaxValue;
    private LinearLayout llUserMiscellaneousTax, llUserCityTax, llProviderMiscellaneousTax, llProviderCityTax;
    private MyFontTextView tvUserCityTaxPer;
    private MyFontTextView tvProviderCityTaxPer;
    /**
     * Set when the invoice loads and read by providerSubmitInvoice; it stays null until then, so a
     * submit made before loading skips the feedback screen.
     */
    Trip trip;
    /**
     * Shows the tax share contained in the trip total, computed as total × 9 / 109.
     */
    private MyFontTextView tv9TexValue;
    private CustomCircularProgressView ivProgressBar;
    private Dialog dialogProgress;

    /**
     * Master company id from trip detail; setInvoiceData compares it with
     * destinationCompanyDetails to choose between the same-company and other-company breakdowns.
     */
    public String masterCompanyDetails = "";
    /**
     * Id from the trip's driver_company_detail. Both ids start out equal, so when neither object
     * arrives the same-company breakdown is used; when only one arrives they differ and the
     * other-company breakdown is used.
     */
    public String destinationCompanyDetails = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        // Started before the views are bound; the trip-detail and invoice responses arrive later
        // through asynchronous callbacks on the main thread, by which time onCreate has returned
        // and the fields below are assigned.
        getTripDetails();

        // Each lookup must match an id in activity_invoice; a wrong id leaves the field null, and
        // setInvoiceData would then fail on it.
        tvTotal2 = (MyFontTextView) findViewById(R.id.tvTotal2);
        tvBasePriceValue = (MyFontTextView) findViewById(R.id.tvBasePriceValue);
        tvDistanceCostValue = (MyFontTextView) findViewById(R.id.tvDistanceCostValue);
        tvTimeCostValue = (MyFontTextView) findViewById(R.id.tvTimeCostValue);
        tvReferralBonusValue = (MyFontTextView) findViewById(R.id.tvReferralBonusValue);
        tvPromoBonusValue = (MyFontTextView) findViewById(R.id.tvPromoBonusValue);
        tvTotalCost = (MyFontTextView) findViewById(R.id.tvTotalCost);
        tvInvoiceDistance = (MyFontTextView) findViewById(R.id.tvInvoiceDistance);
        tvInvoiceTripTime = (MyFontTextView) findViewById(R.id.tvInvoiceTripTime);
        tvTimePerCost = (MyFontTextView) findViewById(R.id.tvTimePerCost);
        tvDistancePerCost = (MyFontTextView) findViewById(R.id.tvDistancePerCost);
        tvTexValue = (MyFontTextView) findViewById(R.id.tvTexValue);
        tvTexPriceValue = (MyFontTextView) findViewById(R.id.tvTexPriceValue);
        tvBasePriceDistance = (MyFontTextView) findViewById(R.id.tvBasePriceDistance);
        tvPricePerWaitingTime = (MyFontTextView) findViewById(R.id.tvPricePerWaitingTime);
        tvWaitingTimeFeeValue = (MyFontTextView) findViewById(R.id.tvWaitingTimeFeeValue);
        tvSurgePriceValue = (MyFontTextView) findViewById(R.id.tvSurgePriceValue);
        tvSurgeMultiplier = (MyFontTextView) findViewById(R.id.tvSurgeMultiplier);
        ivPaymentImage = (ImageView) findViewById(R.id.ivPaymentImage);
        tvPaymentWith = (MyFontTextView) findViewById(R.id.tvPaymentWith);
        tvInvoiceNumber = (MyFontTextView) findViewById(R.id.tvInvoiceNumber);
        tvInvoiceWalletAmount = (MyFontTextView) findViewById(R.id.tvInvoiceWalletAmount);
        tvInvoiceRemainAmount = (MyFontTextView) findViewById(R.id.tvInvoiceRemainAmount);
        tvTipValue = (MyFontTextView) findViewById(R.id.tvTipValue);
        tvTollValue = (MyFontTextView) findViewById(R.id.tvTollValue);
        ivDone = (AppCompatImageView) findViewById(R.id.ivDone);
        ivMenu = (AppCompatImageView) findViewById(R.id.ivMenu);
        tvTotalBelow = (MyAppTitleFontTextView) findViewById(R.id.tvTotalBelow);
        tvUserMiscellaneousTaxValue = (MyFontTextView) findViewById(R.id.tvUserMiscellaneousTaxValue);
        tvUserCityTaxValue = (MyFontTextView) findViewById(R.id.tvUserCityTaxValue);
        tvProviderMiscellaneousTaxValue = (MyFontTextView) findViewById(R.id.tvProviderMiscellaneousTaxValue);
        tvProviderCityTaxValue = (MyFontTextView) findViewById(R.id.tvProviderCityTaxValue);
        llTip = (LinearLayout) findViewById(R.id.llTip);
        llToll = (LinearLayout) findViewById(R.id.llToll);
        llUserMiscellaneousTax = (LinearLayout) findViewById(R.id.llUserMiscellaneousTax);
        llUserCityTax = (LinearLayout) findViewById(R.id.llUserCityTax);
        llProviderMiscellaneousTax = (LinearLayout) findViewById(R.id.llProviderMiscellaneousTax);
        llProviderCityTax = (LinearLayout) findViewById(R.id.llProviderCityTax);
        tvUserCityTaxPer = (MyFontTextView) findViewById(R.id.tvUserCityTaxPer);
        tvProviderCityTaxPer = (MyFontTextView) findViewById(R.id.tvProviderCityTaxPer);
        tv9TexValue = (MyFontTextView) findViewById(R.id.tv9TexValue);
        llInvoiceBasePriceBox=(LinearLayout)findViewById(R.id.llInvoiceBasePriceBox);
        llInvoiceOtherTax=(LinearLayout)findViewById(R.id.llInvoiceOtherTax);

        tvInvoiceTripType = (MyFontTextViewMedium) findViewById(R.id.tvInvoiceTripType);
        llTripType = (LinearLayout) findViewById(R.id.llTripType);
        tvFixedTripValue = (MyFontTextView) findViewById(R.id.tvFixedTripValue);
        tvInvoiceMinFareApplied = (MyFontTextView) findViewById(R.id.tvInvoiceMinFareApplied);
        llBasePriceInvoice = (LinearLayout) findViewById(R.id.llBasePriceInvoice);
        llDistanceCostInvoice = (LinearLayout) findViewById(R.id.llDistanceCostInvoice);

        llTimeCostInVoice = (LinearLayout) findViewById(R.id.llTimeCostInVoice);
        llWaitingTimeCostInvoice = (LinearLayout) findViewById(R.id.llWaitingTimeCostInvoice);
        llTaxInvoice = (LinearLayout) findViewById(R.id.llTaxInvoice);
        llSurgePriceInvoice = (LinearLayout) findViewById(R.id.llSurgePriceInvoice);


        rvInvoiceList = (RecyclerView) findViewById(R.id.rvInvoiceList);
        ScrollOld = (ScrollView) findViewById(R.id.ScrollOld);
        llInvoiceList = (LinearLayout) findViewById(R.id.llInvoiceList);


        // The adapter is attached later, and only for fixed-fare trips, in setInvoiceData.
        rvInvoiceList.setLayoutManager(new LinearLayoutManager(this));
        // Listeners are set last so that ivDone and ivMenu are bound before use.
        bindClick();
    }


    /**
     * Fetches trip detail to record the two company ids, then chains into getProviderInvoice.
     * Every parsed response, whether success is true or false, leads to the invoice request. A
     * JSON parse error or a network error only hides the progress dialog, so no invoice is
     * requested and the screen stays unfilled.
     */
    private void getTripDetails() {
        Utils.showCustomProgressDialog(InvoiceActivity.this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);

        // GET with the trip id as a query parameter; the session token and provider id travel as
        // headers, alongside a fixed app version and app type.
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
                    public void onResponse(JSONObject data) {
                        try {
                            // getBoolean throws JSONException when success is missing or cannot be
                            // read as a boolean, and that lands in the catch below.
                            if (data.getBoolean("success")) {
                                // has plus isNull guards against both an absent key and an
                                // explicit JSON null, either of which would make getJSONObject
                                // throw.
                                if (data.has("trip") && !data.isNull("trip")) {
                                    JSONObject trip1 = data.getJSONObject("trip");
                                    if (trip1.has("driver_company_detail") && !trip1.isNull("driver_company_detail")) {
                                        JSONObject companyDetails = trip1.getJSONObject("driver_company_detail");
                                        // getString would throw if _id were missing, so has is
                                        // checked first; an empty id is ignored and the field
                                        // keeps its previous value.
                                        if (companyDetails.has("_id") && !TextUtils.isEmpty(companyDetails.getString("_id"))) {
                                            destinationCompanyDetails = companyDetails.getString("_id");
                                        }

                                    }
                                    if (trip1.has("master_company_detail") && !trip1.isNull("master_company_detail")) {
                                        JSONObject companyDetails1 = trip1.getJSONObject("master_company_detail");
                                        if (companyDetails1.has("_id") && !TextUtils.isEmpty(companyDetails1.getString("_id"))) {
                                            masterCompanyDetails = companyDetails1.getString("_id");
                                        }
                                    }
                                    // The progress dialog is left up here; getProviderInvoice
                                    // shows it again and its callbacks hide it.
                                    getProviderInvoice();
                                } else {
                                    // Without a trip object the company ids stay as they were, and
                                    // the invoice is still loaded.
                                    Utils.hideCustomProgressDialog();
                                    getProviderInvoice();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                                getProviderInvoice();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // A network failure is only logged; no retry is made and the invoice
                        // request is never sent.
                        Log.e("data>>>>>>err", "" + error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }
    /**
     * Wires the two toolbar buttons: done submits the invoice, and menu opens the navigation
     * drawer.
     */
    private void bindClick() {
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission does not wait for the invoice to load; if trip is still null, the
                // success path clears the current trip instead of opening feedback.
                providerSubmitInvoice();
            }
        });


        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static drawer layout held by MainDrawerActivity, so that field must
                // already be set when the menu is tapped.
                MainDrawerActivity.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    protected boolean isValidate() {
        // Always reports false; nothing in this activity calls it.
        return false;
    }


    /**
     * This handler and the connection and admin callbacks below are required by the base activity
     * and do nothing here; clicks go through the listeners from bindClick.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    public void onAdminDeclined() {

    }

    /**
     * Loads the invoice for the stored trip id and hands the trip and its city type pricing to
     * setInvoiceData. The dialog is hidden before the body is inspected, so it comes down on
     * success, on a server-side failure and on a transport failure alike.
     */
    private void getProviderInvoice() {
        Utils.showCustomProgressDialog(InvoiceActivity.this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);

        // This JSON body is only logged; the request itself carries just the trip id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", preferenceHelper.getTripId());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());

            AppLog.Log("getProviderInvoice->", jsonObject.toString());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .getInvoice(preferenceHelper.getTripId()).
                    enqueue(new Callback<InvoiceResponse>() {
                        @Override
                        public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                            Utils.hideCustomProgressDialog();

                            // response.body() is read only after ParseContent accepts the
                            // response; nothing else happens here when it does not.
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {
                                    // Kept on the field so providerSubmitInvoice can decide
                                    // whether to open the feedback screen.
                                    trip = response.body().getTrip();
                                    // getTripService supplies the city type: the base price,
                                    // per-unit rates, tax rates and minimum fare used for display.
                                    setInvoiceData(response.body().getTrip(), response.body().getTripService());

                                } else {
                                    // A false success flag shows the server's error code as a
                                    // toast and leaves the screen unfilled.
                                    Utils.showErrorToast(response.body().getErrorCode(), InvoiceActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("InvoiceFragment", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("invoice_fragment", e);
        }
    }

    /**
     * Builds the suffix shown after the base-price distance. Up to one unit, the bare unit is
     * returned; above that, the distance is included. With unit "km": 1.0 gives "km", 0 gives "km"
     * and 2.5 gives "/2.5km". The distance is appended with Double's default text, so 3.0 becomes
     * "/3.0km".
     */
    public String validSuffix(double distance, String unit) {

        if (distance<=1) {
            return unit ;
        } else {

            return "/" + distance + unit;

        }
    }

    /**
     * Returns a timestamped PDF path inside an invoice folder under the ImageHelper album
     * directory, or null when that folder cannot be created.
     */
    public File getPathOfPdfFile() {

        // make sure the invoice directory exists before building the file path
        ImageHelper imageHelper = new ImageHelper(InvoiceActivity.this);
        File dir = new File(imageHelper.getAlbumDir().getAbsolutePath(), getResources().getString(R.string.text_invoice));
        // mkdirs returns false when the folder already exists, so failure is reported only when
        // the folder is also absent afterwards.
        if (!dir.mkdirs() && !dir.exists()) {
            Log.d("PdfSample", "failed to create directory");
            return null;
        }

        Date date = new Date();
        // The date and time formats come from the base activity's parseContent; the name changes
        // only as fast as these formats do, and FileOutputStream replaces an existing file with
        // the same name.
        String fileDate = parseContent.dateFormat.format(date) + "_" + parseContent.timeFormat.format(date);
        String mFileName = "Invoice_" + fileDate + ".pdf";
        File file = new File(dir.getAbsolutePath(), mFileName);
        return file;
    }

    /**
     * Renders one view into a single-page PDF at the view's current size and writes it to
     * getPathOfPdfFile. The view must already be laid out, because the page builder rejects a zero
     * width or height.
     */
    private void createPdfFile(View view) {

                // obtaining PdfDocument
                PdfDocument myPdfDocument = new PdfDocument();
                // adding page description
                PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
                // starting page
                PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
                // getting canvas of the page to draw whatever we want
                Canvas canvas = myPage.getCanvas();
                // The page is exactly the view's size, so the drawing fills it from the top-left
                // without scaling.
                view.draw(canvas);
                // finishing the page
                myPdfDocument.finishPage(myPage);

                try {
                    // An IOException from writing is logged, and the document is still closed
                    // below.
                    myPdfDocument.writeTo(new FileOutputStream(getPathOfPdfFile()));
                } catch (IOException e) {
                    AppLog.handleException("invoice_fragment", e);
                }

                // closing pdf document to free memory allocated to it
                myPdfDocument.close();
            }

    /**
     * Posts the finished invoice for the stored trip and then leaves the screen. On success it
     * opens FeedbackkActivity with the trip when the trip has a user id; otherwise it clears
     * CurrentTrip and returns through handleBackStack. A false success flag shows the error code
     * and keeps the user here so they can tap again.
     */
    private void providerSubmitInvoice() {

        Utils.showCustomProgressDialog(InvoiceActivity.this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", preferenceHelper.getTripId());
            // Unlike the trip-detail request, this request sends the session token in the JSON
            // body.
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .submitInvoice(ApiClient.makeJSONRequestBody(jsonObject)).
                    enqueue(new Callback<IsSuccessResponse>() {
                        @Override

                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {

                                    // trip is null when the invoice never loaded, and it may also
                                    // lack a user id; both cases fall to the branch that ends the
                                    // trip without opening feedback.
                                    if (trip != null && !TextUtils.isEmpty(trip.getUserId())) {
                                        Intent intent = new Intent(InvoiceActivity.this, FeedbackkActivity.class);
                                        // The trip goes into the intent as an extra, which
                                        // requires Trip to be Serializable or Parcelable.
                                        intent.putExtra("Trip", trip);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        finish();

                                    } else {
                                        // Resets the shared CurrentTrip singleton before the
                                        // activity finishes.
                                        CurrentTrip.getInstance().clearData();
                                        handleBackStack();
                                        finish();
                                    }
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), InvoiceActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("InvoiceFragment", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("invoice_fragment", e);
        }
    }


    /**
     * Fills every invoice view from the loaded trip and its city type. Common fare fields are
     * written first. Then the payment mode (1, 3 or 0), the meter flag and the company id
     * comparison decide how the four-row breakdown in itemlist and the totals are computed.
     * Finally isFixedFare picks the layout: fixed-fare trips show itemlist, and other trips show
     * the detailed rows with zero amounts hidden. Both paths copy time, distance, unit and user
     * names into CurrentTrip.
     */
    private void setInvoiceData(Trip trip, CityType cityTypes) {
        System.out.println("camson>>>>>>>1");
        // currency is joined to each formatted amount with no space between them.
        currency = (trip.getCurrency());


        // Computed by ParseContent from the admin profit and the trip total; it is shown only
        // until a later branch overwrites tvTotalCost.
        Double total = ParseContent.getInstance().getTripprice(trip.getAdmin_profit(), trip.getTotal(), trip);

        unit = Utils.showUnit(InvoiceActivity.this, trip.getUnit());

        tvPromoBonusValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getPromoPayment()));
        tvReferralBonusValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getReferralPayment()));
        tvTexValue.setText(ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getTax()) + "%");
        tvBasePriceValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getBasePrice()));

        tvDistanceCostValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getDistanceCost()));//price for   distance
        tvTimeCostValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTimeCost()));
        tvTotalCost.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(total));
        tvInvoiceDistance.setText(ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTotalDistance()) + " " + unit);
        // If the total time is fractional, the cast drops the fraction, so 12.8 shows as 12.
        int time = (int) trip.getTotalTime();
        tvInvoiceTripTime.setText(time + " " + getResources().getString(R.string.text_unit_mins));
        tvDistancePerCost.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getPricePerUnitDistance()) + "/" + unit);//price per  distance
        tvTimePerCost.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getPriceForTotalTime()) + getResources().getString(R.string.text_unit_per_time));
        tvTexPriceValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTaxFee()));
        tvPricePerWaitingTime.setText(ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getPriceForWaitingTime()) + " " + getResources().getString(R.string.text_unit_per_time));
        tvWaitingTimeFeeValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
        tvSurgePriceValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getSurgeFee()));
        tvSurgeMultiplier.setText("x" + ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getSurgeMultiplier()));
        // validSuffix drops the distance when the base price covers one unit or less.
        tvBasePriceDistance.setText(validSuffix(cityTypes.getBasePriceDistance(), unit));
        // Extracts the 9 percent tax contained in a total that already includes it: total × 9 /
        // 109. A total of 109.00 gives 9.00, and 54.50 gives 4.50.
        Double ammount=(trip.getTotal()*9)/109;
        tv9TexValue.setText(getString(R.string.text_tex_include)+" "+currency + ParseContent.getInstance().twoDigitDecimalFormat.format(ammount));

        trip.getTripTypeAmount();


        // Both arguments are turned into strings only for getPayment_string's string comparisons;
        // for modes 1 and 3 the label is Meter or Fixed, depending on the meter flag.
        tvInvoiceTripType.setText(getPayment_string(String.valueOf(trip.getPaymentMode()),String.valueOf(trip.isIs_used_meter_price())));

        // Only the icon and payment text depend on this chain. Mode 1 also relabels the total and
        // puts the unformatted total in tvTotalCost, which the cash breakdown branches below
        // replace again.
        if (trip.getPaymentMode() == 1) {
            ivPaymentImage.setImageResource(R.drawable.cash);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(this, R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_cash));
            tvTotal2.setText(getResources().getString(R.string.text_total));
            tvTotalCost.setText(String.valueOf(trip.getTotal()));
            System.out.println("camson>>>>>>>2");
        } else if (trip.getPaymentMode() == 2) {
            ivPaymentImage.setImageResource(R.drawable.ic_online_pay);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(this, R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_online));
        } else if (trip.getPaymentMode() == 3) {
            ivPaymentImage.setImageResource(R.drawable.ic_invoice);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(this, R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_invoice));

        } else {
            ivPaymentImage.setImageResource(R.drawable.card);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(this, R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_card));
        }
        currency = trip.getCurrency();

        rvInvoiceList.setVisibility(View.VISIBLE);

        // For payment modes 1, 3 and 0, itemlist gets exactly four rows in the order net or price,
        // fee, tax, total; for mode 2 or any other value it stays empty.
        ArrayList<InvoiceModel> itemlist = new ArrayList<>();

        if (trip.getPaymentMode() == 1) {
            itemlist.clear();
            // Within cash mode, the meter and fixed branches compute the same numbers; only the
            // same-company fee caption differs (text_fee for meter, text_waiting_fee for fixed).
            if (trip.isIs_used_meter_price() == 1) {
                //meter fare

                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    //for same company

                    Double totalprice = trip.getTotal();
                    // Net amount with the 9 percent removed: total × 100 / 109. A total of 109.00
                    // gives a net of 100.00, and the tax row below gets the 9.00 difference.
                    Double cartPrice = ((totalprice * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_fee));
                    // The fee row shows the waiting time cost; it is listed beside the net and tax
                    // but is not subtracted from either.
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    Double tax9 = totalprice - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax9));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    // Both sides of this test format the total the same way, so a zero or negative
                    // total shows with its own sign.
                    if (totalprice <= 0) {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        System.out.println("camson>>>>>>>3");
                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        System.out.println("camson>>>>>>>4");
                    }
                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    // The remaining-amount line is hidden whenever a breakdown is built; the
                    // detailed path later writes its text but does not make it visible again.
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                } else {
                    //for another company
                    Double cart = trip.getTotal();

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_price));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cart));

                    // For another company, the fee is the provider's service fees minus the trip
                    // total; a total of 50.00 with service fees of 40.00 gives -10.00.
                    Double feecharge = trip.getProviderServiceFees() - cart;

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_fee));
                    if (feecharge <= 0) {
                        // Values at or below zero are shown as a minus sign before the currency
                        // followed by the absolute value, so -10 becomes "-" + currency + 10.00,
                        // and exactly 0 also gets the minus sign.
                        model2.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feecharge)));

                    }else{
                        model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(feecharge));

                    }

                    // A 21 percent tax on the fee that keeps the fee's sign: a fee of -10.00 gives
                    // -2.10.
                    Double tax21 = (feecharge * 21) / 100;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_fee_tax21));
                    if (tax21 <= 0) {
                        model3.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(tax21)));

                    }else{
                        model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax21));

                    }

                    // The other-company total is the fee plus its tax, that is 1.21 × fee;
                    // continuing the example it is -12.10, shown with a leading minus on both
                    // total views.
                    Double feeTotal = feecharge + tax21;

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (feeTotal <= 0) {
                        model4.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        tvTotalBelow.setText("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        tvTotalCost.setText("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        System.out.println("camson>>>>>>>5");

                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        System.out.println("camson>>>>>>>6");

                    }


                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                }
            } else {
                //fixed fare
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    //for same company

                    Double totalprice = trip.getTotal();
                    // Same net and tax split as the meter branch: a total of 218.00 becomes 200.00
                    // net and 18.00 tax.
                    Double cartPrice = ((totalprice * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    // This branch captions the row as a waiting fee, but it shows the same waiting
                    // time cost as the meter branch.
                    model2.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    Double tax9 = totalprice - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax9));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (totalprice <= 0) {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    }
                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    // Here tvTotalCost is written after the rows are added, with the same gross
                    // total as the total row.
                    tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    System.out.println("camson>>>>>>>7");

                } else {
                    //for another company
                    Double cart = trip.getTotal();

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_price));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cart));

                    // Same service-fee difference as the meter branch; cash trips get identical
                    // other-company rows whether metered or not.
                    Double feecharge = trip.getProviderServiceFees() - cart;

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_fee));
                    if (feecharge <= 0) {
                        model2.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feecharge)));

                    }else{
                        model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(feecharge));

                    }

                    Double tax21 = (feecharge * 21) / 100;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_fee_tax21));
                    if (tax21 <= 0) {
                        model3.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(tax21)));

                    }else{
                        model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax21));

                    }

                    Double feeTotal = feecharge + tax21;

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (feeTotal <= 0) {
                        model4.setPrice("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        tvTotalBelow.setText("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        tvTotalCost.setText("-" + currency + parseContent.twoDigitDecimalFormat.format(Math.abs(feeTotal)));
                        System.out.println("camson>>>>>>>8");

                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(feeTotal));
                        System.out.println("camson>>>>>>>9");

                    }


                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                }
            }
        } else if (trip.getPaymentMode() == 3 || trip.getPaymentMode() == 0) {

            // Invoice mode 3 and mode 0 share one breakdown; for mode 0, getPayment_string gives
            // the cash-meter string or the card string.
            itemlist.clear();
            if (trip.isIs_used_meter_price() == 1) {
                //meter fare

                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    //for same company

                    Double totalprice = trip.getTotal();
                    Double cartPrice = ((totalprice * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_fee));
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    Double tax9 = totalprice - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax9));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (totalprice <= 0) {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    }

                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    System.out.println("camson>>>>>>>10");


                } else {
                    //for another company
                    Double cart = trip.getProviderServiceFees();
                    // Here the other-company case treats the provider's service fees as the gross
                    // amount and splits it by 100 / 109, like the same-company case, instead of
                    // using the fee-and-21-percent rows of cash mode.
                    Double cartPrice = ((cart * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    // Tax is the gross minus the net; service fees of 54.50 give 50.00 net and
                    // 4.50 tax.
                    Double tax = cart - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    // For a non-positive gross, the minus is placed after the currency rather than
                    // before it, and the value is formatted as is, without taking its absolute
                    // value.
                    if (cart <= 0) {


                        model4.setPrice(currency + "-" + parseContent.twoDigitDecimalFormat.format(cart));
                        tvTotalBelow.setText(currency + "-" + parseContent.twoDigitDecimalFormat.format(cart));

                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cart));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(cart));

                    }


                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    // In this branch tvTotalCost gets the service fees, not the trip total.
                    tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(cart));

                }
            } else {
                //fixed fare
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    //for same company

                    Double totalprice = trip.getTotal();
                    // Identical arithmetic to the meter same-company case; only the fee caption
                    // differs.
                    Double cartPrice = ((totalprice * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    Double tax9 = totalprice - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax9));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (totalprice <= 0) {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    }

                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(totalprice));
                    System.out.println("camson>>>>>>>13");


                } else {
                    //for another company
                    Double cart = trip.getProviderServiceFees();
                    // Same service-fee split as the meter other-company branch above.
                    Double cartPrice = ((cart * 100) / 109);
                    //send cartPrice as a invoice Price

                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model1.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cartPrice));

                    InvoiceModel model2 = new InvoiceModel();
                    model2.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model2.setPrice(currency + parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));

                    Double tax = cart - cartPrice;
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_tax9));
                    model3.setPrice(currency + parseContent.twoDigitDecimalFormat.format(tax));

                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (cart <= 0) {

                        model4.setPrice(currency + "-" + parseContent.twoDigitDecimalFormat.format(cart));
                        tvTotalBelow.setText(currency + "-" + parseContent.twoDigitDecimalFormat.format(cart));

                    } else {
                        model4.setPrice(currency + parseContent.twoDigitDecimalFormat.format(cart));
                        tvTotalBelow.setText(currency + parseContent.twoDigitDecimalFormat.format(cart));

                    }

                    itemlist.add(model1);
                    itemlist.add(model2);
                    itemlist.add(model3);
                    itemlist.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(cart));
                    System.out.println("camson>>>>>>>14");

                }
            }

        }


        // These lines repeat values set earlier, now with the currency read again from the trip;
        // the wallet amount has no currency prefix.
        tvInvoiceNumber.setText(trip.getInvoiceNumber());
        tvPromoBonusValue.setText(currency + parseContent.twoDigitDecimalFormat.format(trip.getPromoPayment()));
        tvReferralBonusValue.setText(currency + parseContent.twoDigitDecimalFormat.format(trip.getReferralPayment()));
        tvInvoiceWalletAmount.setText(getResources().getString(R.string.text_wallet) + " : " + parseContent.twoDigitDecimalFormat.format(trip.getWalletPayment()));


        // isFixedFare, a separate flag from the meter flag used above, decides which layout is
        // shown; itemlist is displayed only on this side.
        if (trip.isFixedFare()) {
            // A new adapter is set on each call, so a reload replaces the rows rather than
            // appending to them.
            InvoiceAdapter invoiceAdapter = new InvoiceAdapter(this, itemlist);
            rvInvoiceList.setAdapter(invoiceAdapter);

            ScrollOld.setVisibility(View.GONE);
            llInvoiceList.setVisibility(View.VISIBLE);

            // Both layout paths copy the same five trip values into the shared CurrentTrip
            // singleton.
            CurrentTrip.getInstance().setTime(trip.getTotalTime());
            CurrentTrip.getInstance().setDistance(trip.getTotalDistance());
            CurrentTrip.getInstance().setUnit(trip.getUnit());
            CurrentTrip.getInstance().setUserFirstName(trip.getUserFirstName());
            CurrentTrip.getInstance().setUserLastName(trip.getUserLastName());
            // The dialog was already hidden in onResponse; this second call repeats that.
            Utils.hideCustomProgressDialog();

            Log.d("dataaa:::rrrr", "" + String.valueOf(CurrentTrip.getInstance().getDistance()));
        } else {
            // Detailed layout: the scroll view replaces the list, and each fare row is shown or
            // hidden by its amount.
            ScrollOld.setVisibility(View.VISIBLE);
            llInvoiceList.setVisibility(View.GONE);
            // This final write replaces whatever the payment-mode branches put in tvTotalCost, so
            // the detailed layout always shows the raw trip total.
            tvTotalCost.setText(currency + parseContent.twoDigitDecimalFormat.format(trip.getTotal()));
            System.out.println("camson>>>>>>>15");

            // Any exception in the detailed setup is only logged; every step after the failing
            // line, including the CurrentTrip copies, is skipped.
            try {
                // The minimum-fare notice appears only when the flag equals 1 and the trip type is
                // 0; it is never hidden here, so in other cases it keeps the layout's visibility.
                if (trip.getIsMinFareUsed() == 1 && trip.getTripType() == 0) {
                    tvInvoiceMinFareApplied.setVisibility(View.VISIBLE);
                    tvInvoiceMinFareApplied.setText(String.valueOf(getResources().getString(R.string.start_min_fare) + " " + currency + cityTypes.getMinFare() + " " + getResources().getString(R.string.text_applied)));
                }
                tvInvoiceNumber.setText(trip.getInvoiceNumber());
                tvInvoiceWalletAmount.setText(getResources().getString(R.string.text_wallet) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getWalletPayment()));

                // The remaining-amount line shows the provider service fees for modes 0, 2 and 3,
                // and the trip total for any other mode, including cash. For mode 0 the caption is
                // text_remain when a payment remains and text_card otherwise.
                if (trip.getPaymentMode() == 0) {

                    if (trip.getRemainingPayment() > 0) {
                        tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_remain) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                    } else {
                        tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_card) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                    }
                } else if (trip.getPaymentMode() == 2) {

                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_onliine) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                } else if (trip.getPaymentMode() == 3) {
                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_invoice) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                } else {
                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_cash) + " : " + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTotal()));
                }

                // Each row below follows the same rule: visible when its amount is strictly above
                // zero, gone at zero or below. The base price is checked on the city type; all the
                // other amounts are checked on the trip.
                if (cityTypes.getBasePrice() > 0) {
                    llBasePriceInvoice.setVisibility(View.VISIBLE);
                } else {
                    llBasePriceInvoice.setVisibility(View.GONE);
                }
                if (trip.getDistanceCost() > 0) {
                    llDistanceCostInvoice.setVisibility(View.VISIBLE);
                } else {
                    llDistanceCostInvoice.setVisibility(View.GONE);
                }
                if (trip.getTimeCost() > 0) {
                    llTimeCostInVoice.setVisibility(View.VISIBLE);
                } else {
                    llTimeCostInVoice.setVisibility(View.GONE);
                }
                if (trip.getWaitingTimeCost() > 0) {
                    llWaitingTimeCostInvoice.setVisibility(View.VISIBLE);
                } else {
                    llWaitingTimeCostInvoice.setVisibility(View.GONE);
                }

                if (trip.getTaxFee() > 0) {
                    llTaxInvoice.setVisibility(View.VISIBLE);
                } else {
                    llTaxInvoice.setVisibility(View.GONE);
                }
                if (trip.getSurgeFee() > 0) {
                    llSurgePriceInvoice.setVisibility(View.VISIBLE);
                } else {
                    llSurgePriceInvoice.setVisibility(View.GONE);
                }
                // The tip, toll and four miscellaneous or city tax rows also write their amount
                // text, but only when they are shown.
                if (trip.getTipAmount() > 0) {
                    llTip.setVisibility(View.VISIBLE);
                    tvTipValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTipAmount()));
                } else {
                    llTip.setVisibility(View.GONE);
                }


                if (trip.getTollAmount() > 0) {
                    llToll.setVisibility(View.VISIBLE);
                    tvTollValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTollAmount()));
                } else {
                    llToll.setVisibility(View.GONE);
                }

                if (trip.getUserMiscellaneousFee() > 0) {
                    llUserMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvUserMiscellaneousTaxValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getUserMiscellaneousFee()));
                } else {
                    llUserMiscellaneousTax.setVisibility(View.GONE);
                }

                // The city tax rows pair the trip's fee amount with the matching percentage rate
                // from the city type.
                if (trip.getUserTaxFee() > 0) {
                    llUserCityTax.setVisibility(View.VISIBLE);
                    tvUserCityTaxValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getUserTaxFee()));
                    tvUserCityTaxPer.setText(ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getUserTax()) + "%");
                } else {
                    llUserCityTax.setVisibility(View.GONE);
                }


                if (trip.getProviderMiscellaneousFee() > 0) {
                    llProviderMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvProviderMiscellaneousTaxValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderMiscellaneousFee()));
                } else {
                    llProviderMiscellaneousTax.setVisibility(View.GONE);
                }
                if (trip.getProviderTaxFee() > 0) {
                    llProviderCityTax.setVisibility(View.VISIBLE);
                    tvProviderCityTaxValue.setText(currency + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderTaxFee()));
                    tvProviderCityTaxPer.setText(ParseContent.getInstance().twoDigitDecimalFormat.format(cityTypes.getProviderTax()) + "%");
                } else {
                    llProviderCityTax.setVisibility(View.GONE);
                }

                CurrentTrip.getInstance().setTime(trip.getTotalTime());
                CurrentTrip.getInstance().setDistance(trip.getTotalDistance());
                CurrentTrip.getInstance().setUnit(trip.getUnit());
                CurrentTrip.getInstance().setUserFirstName(trip.getUserFirstName());
                CurrentTrip.getInstance().setUserLastName(trip.getUserLastName());
                Utils.hideCustomProgressDialog();

                Log.d("dataaa:::rrrr", "" + String.valueOf(CurrentTrip.getInstance().getDistance()));
            } catch (Exception e) {
                Log.d("ERRRRRRR:::rrrr", e.toString());
            }
        }


    }

    /**
     * Formats a count of seconds as hours and minutes, padding the minutes to two digits and
     * dropping leftover seconds. 3725 gives "1 : 02", 3600 gives "1 : 00", 540 gives "09" and 59
     * gives "00". Negative input follows Java's truncating division, so -60 gives "0-1".
     */
    private static String timeConversion(int second) {
        int hours = second / 3600;
        // Remainder after whole hours, in whole minutes: 3725 % 3600 = 125, and 125 / 60 = 2.
        int minutes = ((second % 3600) / 60);

        String timeString = "";

        if (hours > 0) {
            if (minutes < 10) {
                timeString = "" + hours + " : 0" + minutes + "";
            } else {
                timeString = "" + hours + " : " + minutes + "";
            }
        } else {
            if (minutes < 10) {

                timeString = "0" + minutes + "";
            } else {
                timeString = "" + minutes + "";
            }
        }

        return timeString;
    }



    /**
     * Maps the payment mode and meter flag, both passed as strings, to the trip type label. Modes
     * 1 and 3 give the literal Meter or Fixed; mode 2 gives the online string; mode 0 gives the
     * cash-meter string when metered and the card string otherwise. Comparison is by exact digit
     * text, so "01" would not match mode 1.
     */
    private String getPayment_string(String mode,String meter) {

        if (mode.equalsIgnoreCase(String.valueOf(1))) {
            if (meter.equalsIgnoreCase(String.valueOf(1))) {
                return "Meter";
            }else{
                return "Fixed";
            }
        } else if (mode.equalsIgnoreCase(String.valueOf(2))) {
            return getResources().getString(R.string.text_onliine);
        } else if (mode.equalsIgnoreCase(String.valueOf(3))) {
            if (meter.equalsIgnoreCase(String.valueOf(1))) {
                return "Meter";
            }else{
                return "Fixed";
            }
        }  else if (mode.equalsIgnoreCase(String.valueOf(0))) {
            if (meter.equalsIgnoreCase(String.valueOf(1))) {
                return getResources().getString(R.string.text_cash_meter);
            }else{
                return getResources().getString(R.string.text_card);
            }
        }else{
            // Any other mode gives an empty label, which leaves the trip type view blank.
            return "";
                    }

    }



}
