/*
 * Shows the driver's invoice for the trip whose id is kept in the activity's preference helper,
 * and lets the driver submit it. On view creation a trip-detail request made with
 * AndroidNetworking reads the driver and master company ids into two fields. It then chains into a
 * Retrofit invoice request, whose Trip and CityType reach setInvoiceData, which fills the labels
 * and builds a list of InvoiceModel rows. The two company ids are written by the first request and
 * compared by setInvoiceData to choose between net-plus-9%-tax rows and price-fee-21%-tax rows.
 * Either the done icon or the toolbar's right button posts the submission, and a successful reply
 * moves the activity to the feedback fragment.
 */
package com.quataro.driver.fragments;

import android.app.Dialog;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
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
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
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
 * The view fields below are looked up once in onCreateView, and their text and visibility are set
 * only by setInvoiceData. That method runs from the invoice request's callback, so until it
 * arrives the layout shows whatever the inflated XML holds.
 */
public class InvoiceFragment extends BaseFragments {

    /**
     * ivDone posts the invoice submission and ivMenu opens the navigation drawer; both listeners
     * are attached in bindClick.
     */
    private AppCompatImageView ivDone, ivMenu;
    /**
     * Labels of the itemized fare breakdown shown inside ScrollOld for trips that are not fixed
     * fare. tvTotalCost, tvTotalBelow and the promo and referral labels are written more than once
     * in setInvoiceData, and the last write wins.
     */
    private MyFontTextView tvBasePriceValue, tvDistanceCostValue, tvTimeCostValue, tvTimePerCost, tvDistancePerCost,
            tvReferralBonusValue, tvPromoBonusValue, tvTotalCost, tvInvoiceDistance, tvInvoiceTripTime, tvTexValue, tvTotal2,
            tvTexPriceValue, tvPricePerWaitingTime, tvWaitingTimeFeeValue, tvSurgePriceValue, tvSurgeMultiplier,
            tvPaymentWith, tvInvoiceNumber, tvBasePriceDistance, tvTipValue, tvTollValue;
    private MyFontTextViewMedium tvInvoiceTripType;
    private MyAppTitleFontTextView tvTotalBelow;
    private ImageView ivPaymentImage;
    /**
     * The list-building branches for payment modes 0, 1 and 3 hide tvInvoiceRemainAmount. For
     * other modes its visibility is left as the layout sets it, and the non-fixed-fare path only
     * changes its text.
     */
    private MyFontTextView tvInvoiceRemainAmount, tvInvoiceWalletAmount, tvFixedTripValue;
    private MyFontTextView tvUserMiscellaneousTaxValue, tvUserCityTaxValue, tvProviderMiscellaneousTaxValue,
            tvProviderCityTaxValue, tv9TexValue, tvUserCityTaxPer, tvProviderCityTaxPer;
    /**
     * Row containers that setInvoiceData shows only when their amount is above zero.
     * llInvoiceBasePriceBox and llInvoiceOtherTax are instead hidden for trip types 11, 12 and 13
     * and for fixed-fare trips.
     */
    private LinearLayout llTip, llToll, llUserMiscellaneousTax, llUserCityTax, llProviderMiscellaneousTax,
            llProviderCityTax, llInvoiceBasePriceBox,
    llInvoiceOtherTax;
    /**
     * Made visible only when the trip reports the minimum fare was used and its trip type is 0.
     */
    private MyFontTextView tvInvoiceMinFareApplied;

    /**
     * llTripType is shown for fixed-amount trip types. llInvoiceList wraps rvInvoiceList and is
     * shown in place of ScrollOld only for fixed-fare trips.
     */
    private LinearLayout llBasePriceInvoice, llDistanceCostInvoice, llTimeCostInVoice, llWaitingTimeCostInvoice, llTaxInvoice, llInvoiceList, llSurgePriceInvoice, llTripType;
    private RecyclerView rvInvoiceList;

    /**
     * Id from the trip-detail response's master_company_detail object. It keeps its initial value
     * when that object is missing, null or has an empty _id.
     */
    public String masterCompanyDetails = "";
    /**
     * Id from driver_company_detail. Comparing it with masterCompanyDetails selects the
     * same-company branches in setInvoiceData; both fields start with the same value, so a reply
     * lacking both ids also lands in those branches.
     */
    public String destinationCompanyDetails = "";

    /**
     * Both are assigned at the top of setInvoiceData before any label is written, so every amount
     * in one invoice uses the same prefix and unit.
     */
    private String currency, unit;

    private Dialog dialogProgress;
    private CustomCircularProgressView ivProgressBar;
    /**
     * Holds the itemized breakdown; setInvoiceData makes it visible for non-fixed fares and hides
     * it when the InvoiceModel list is shown instead.
     */
    private ScrollView ScrollOld;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * and take no state.
     */
    public InvoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_invoice, container, false);
        // The request is only started here. Its callbacks arrive after the request finishes, and
        // they lead through getProviderInvoice to setInvoiceData, which needs every view field
        // assigned below.
        getTripDetails();
        tvTotal2 = (MyFontTextView) rootView.findViewById(R.id.tvTotal2);
        tvBasePriceValue = (MyFontTextView) rootView.findViewById(R.id.tvBasePriceValue);
        tvDistanceCostValue = (MyFontTextView) rootView.findViewById(R.id.tvDistanceCostValue);
        tvTimeCostValue = (MyFontTextView) rootView.findViewById(R.id.tvTimeCostValue);
        tvReferralBonusValue = (MyFontTextView) rootView.findViewById(R.id.tvReferralBonusValue);
        tvPromoBonusValue = (MyFontTextView) rootView.findViewById(R.id.tvPromoBonusValue);
        tvTotalCost = (MyFontTextView) rootView.findViewById(R.id.tvTotalCost);
        tvInvoiceDistance = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceDistance);
        tvInvoiceTripTime = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceTripTime);
        tvTimePerCost = (MyFontTextView) rootView.findViewById(R.id.tvTimePerCost);
        tvDistancePerCost = (MyFontTextView) rootView.findViewById(R.id.tvDistancePerCost);
        tvTexValue = (MyFontTextView) rootView.findViewById(R.id.tvTexValue);
        tvTexPriceValue = (MyFontTextView) rootView.findViewById(R.id.tvTexPriceValue);
        tvBasePriceDistance = (MyFontTextView) rootView.findViewById(R.id.tvBasePriceDistance);
        tvPricePerWaitingTime = (MyFontTextView) rootView.findViewById(R.id.tvPricePerWaitingTime);
        tvWaitingTimeFeeValue = (MyFontTextView) rootView.findViewById(R.id.tvWaitingTimeFeeValue);
        tvSurgePriceValue = (MyFontTextView) rootView.findViewById(R.id.tvSurgePriceValue);
        tvSurgeMultiplier = (MyFontTextView) rootView.findViewById(R.id.tvSurgeMultiplier);
        ivPaymentImage = (ImageView) rootView.findViewById(R.id.ivPaymentImage);
        tvPaymentWith = (MyFontTextView) rootView.findViewById(R.id.tvPaymentWith);
        tvInvoiceNumber = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceNumber);
        tvInvoiceWalletAmount = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceWalletAmount);
        tvInvoiceRemainAmount = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceRemainAmount);
        tvTipValue = (MyFontTextView) rootView.findViewById(R.id.tvTipValue);
        tvTollValue = (MyFontTextView) rootView.findViewById(R.id.tvTollValue);
        ivDone = (AppCompatImageView) rootView.findViewById(R.id.ivDone);
        ivMenu = (AppCompatImageView) rootView.findViewById(R.id.ivMenu);
        tvTotalBelow = (MyAppTitleFontTextView) rootView.findViewById(R.id.tvTotalBelow);

        tvUserMiscellaneousTaxValue = (MyFontTextView) rootView.findViewById(R.id.tvUserMiscellaneousTaxValue);
        tvUserCityTaxValue = (MyFontTextView) rootView.findViewById(R.id.tvUserCityTaxValue);
        tvProviderMiscellaneousTaxValue = (MyFontTextView) rootView.findViewById(R.id.tvProviderMiscellaneousTaxValue);
        tvProviderCityTaxValue = (MyFontTextView) rootView.findViewById(R.id.tvProviderCityTaxValue);

        llTip = (LinearLayout) rootView.findViewById(R.id.llTip);
        llToll = (LinearLayout) rootView.findViewById(R.id.llToll);
        llUserMiscellaneousTax = (LinearLayout) rootView.findViewById(R.id.llUserMiscellaneousTax);
        llUserCityTax = (LinearLayout) rootView.findViewById(R.id.llUserCityTax);
        llProviderMiscellaneousTax = (LinearLayout) rootView.findViewById(R.id.llProviderMiscellaneousTax);
        llProviderCityTax = (LinearLayout) rootView.findViewById(R.id.llProviderCityTax);

        tvUserCityTaxPer = (MyFontTextView) rootView.findViewById(R.id.tvUserCityTaxPer);
        tvProviderCityTaxPer = (MyFontTextView) rootView.findViewById(R.id.tvProviderCityTaxPer);
        tv9TexValue = (MyFontTextView) rootView.findViewById(R.id.tv9TexValue);

        llInvoiceBasePriceBox = (LinearLayout) rootView.findViewById(R.id.llInvoiceBasePriceBox);
        llInvoiceOtherTax = (LinearLayout) rootView.findViewById(R.id.llInvoiceOtherTax);
        tvInvoiceTripType = (MyFontTextViewMedium) rootView.findViewById(R.id.tvInvoiceTripType);
        llTripType = (LinearLayout) rootView.findViewById(R.id.llTripType);
        tvFixedTripValue = (MyFontTextView) rootView.findViewById(R.id.tvFixedTripValue);
        tvInvoiceMinFareApplied = (MyFontTextView) rootView.findViewById(R.id.tvInvoiceMinFareApplied);

        llBasePriceInvoice = (LinearLayout) rootView.findViewById(R.id.llBasePriceInvoice);
        llDistanceCostInvoice = (LinearLayout) rootView.findViewById(R.id.llDistanceCostInvoice);
        llTimeCostInVoice = (LinearLayout) rootView.findViewById(R.id.llTimeCostInVoice);
        llWaitingTimeCostInvoice = (LinearLayout) rootView.findViewById(R.id.llWaitingTimeCostInvoice);
        llTaxInvoice = (LinearLayout) rootView.findViewById(R.id.llTaxInvoice);
        llSurgePriceInvoice = (LinearLayout) rootView.findViewById(R.id.llSurgePriceInvoice);
        rvInvoiceList = (RecyclerView) rootView.findViewById(R.id.rvInvoiceList);

        // ScrollOld and llInvoiceList are the two alternative bodies that setInvoiceData switches
        // between, depending on whether the trip is fixed fare.
        ScrollOld = (ScrollView) rootView.findViewById(R.id.ScrollOld);
        llInvoiceList = (LinearLayout) rootView.findViewById(R.id.llInvoiceList);

        // A RecyclerView lays out nothing without a layout manager, so this must be set before
        // setInvoiceData attaches the InvoiceAdapter.
        rvInvoiceList.setLayoutManager(new LinearLayoutManager(drawerActivity));
        // Listeners are bound last, once both icons have been found.
        bindClick();
        return rootView;
    }

    /**
     * Reads the company ids and stores them before calling getProviderInvoice, so the comparison
     * in setInvoiceData sees them. The invoice request runs whether or not the reply has a trip or
     * a true success flag. Only a JSON parsing failure or a request error stops the chain, and
     * then the screen keeps its unfilled layout.
     */
    private void getTripDetails() {
        // On the full success path this dialog is not hidden here; getProviderInvoice shows it
        // again and its own callback hides it.
        Utils.showCustomProgressDialog(drawerActivity, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        // GET with the trip id in the query string; the session token, provider id, content type,
        // app version and app type travel as headers.
        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId=" + ((MainDrawerActivity) drawerActivity).preferenceHelper.getTripId())
                .addHeaders("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken())
                .addHeaders("providerid", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId())
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws JSONException when "success" is absent or not
                            // boolean, which jumps to the catch and skips the invoice request.
                            if (response.getBoolean("success")) {
                                // The has check together with isNull treats a JSON null trip the
                                // same as a missing one, so getJSONObject is never called on it.
                                if (response.has("trip") && !response.isNull("trip")) {
                                    JSONObject trip = response.getJSONObject("trip");
                                    if (trip.has("driver_company_detail") && !trip.isNull("driver_company_detail")) {
                                        JSONObject companyDetail = trip.getJSONObject("driver_company_detail");
                                        // A present but empty _id leaves destinationCompanyDetails
                                        // unchanged rather than overwriting it with the empty
                                        // text.
                                        if (companyDetail.has("_id") && !TextUtils.isEmpty(companyDetail.getString("_id"))) {
                                            destinationCompanyDetails = companyDetail.getString("_id");
                                        }
                                    }

                                    if (trip.has("master_company_detail") && !trip.isNull("master_company_detail")) {
                                        JSONObject masterCompany = trip.getJSONObject("master_company_detail");
                                        if (masterCompany.has("_id") && !TextUtils.isEmpty(masterCompany.getString("_id"))) {
                                            masterCompanyDetails = masterCompany.getString("_id");
                                        }
                                    }
                                    // Called after both ids are read, so setInvoiceData compares
                                    // the values from this response.
                                    getProviderInvoice();
                                } else {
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
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>err", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Both the done icon and the toolbar button (through onClick) lead to the same
     * providerSubmitInvoice call, so tapping either twice posts twice.
     */
    private void bindClick() {
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerSubmitInvoice();
            }
        });
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's static drawerLayout to slide the drawer in from the start
                // edge.
                MainDrawerActivity.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Stores false through putIsHaveTrip and 0 through putLocationUniqueId in the activity's
     * preferences. It then sets the toolbar title and a right-side submit button whose clicks
     * reach onClick below, passing this fragment as the listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing null detaches any schedule listener the activity held, so none is invoked while
        // this screen is shown.
        drawerActivity.setScheduleListener(null);
        ((MainDrawerActivity) drawerActivity).preferenceHelper.putIsHaveTrip(false);
        ((MainDrawerActivity) drawerActivity).preferenceHelper.putLocationUniqueId(0);
        drawerActivity.setTitleOnToolbar(drawerActivity.getString(R.string.text_invoice));
        drawerActivity.setToolbarRightSideButton(drawerActivity.getResources().getString(R.string.text_submit), this);
    }

    /**
     * Requests the invoice for the stored trip id and hands the reply's trip and trip service to
     * setInvoiceData. The dialog is hidden on every reply and on failure; an unsuccessful reply
     * shows an error toast and leaves the screen unfilled.
     */
    private void getProviderInvoice() {
        Utils.showCustomProgressDialog(drawerActivity, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getTripId());
            jsonObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            AppLog.Log("getProviderInvoice->", jsonObject.toString());

            // A fresh ApiClient is built per call against the provider base URL; Retrofit's create
            // turns ApiInterface into the concrete client.
            ApiInterface cityType = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            // Only the trip id is passed to getInvoice; enqueue runs the call off the main thread
            // and delivers the callback later.
            Call<InvoiceResponse> call = cityType.getInvoice(((MainDrawerActivity) drawerActivity).preferenceHelper.getTripId());
            call.enqueue(new Callback<InvoiceResponse>() {
                @Override
                public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                    // The dialog is hidden before the response is checked, so any reply, accepted
                    // or not, dismisses it.
                    Utils.hideCustomProgressDialog();
                    // The body is read only after parseContent's isSuccessful accepts the
                    // response. When it rejects it, nothing more is shown beyond what that check
                    // itself does.
                    if (((MainDrawerActivity) drawerActivity).parseContent.getInstance().isSuccessful(response)) {
                        // The body's own success flag decides between rendering and showing the
                        // error code as a toast.
                        if (response.body().isSuccess()) {
                            // getTripService supplies the CityType whose tax rate, base price and
                            // per-unit prices setInvoiceData shows beside the trip's amounts.
                            setInvoiceData(response.body().getTrip(), response.body().getTripService());
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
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
     * Receives clicks from the toolbar right-side button registered in onActivityCreated and posts
     * the submission, exactly as ivDone does.
     */
    @Override
    public void onClick(View view) {
        providerSubmitInvoice();
    }

    /**
     * Builds the suffix shown after the base price distance. Values of 1 or less give just the
     * unit. Larger values give a slash, the raw double and the unit: 2.0 with "km" gives "/2.0km",
     * while 1.0 gives "km".
     */
    public String validSuffix(double i, String unit) {
        if (i <= 1) {
            return unit;
        } else {
            return "/" + i + unit;
        }
    }

    /**
     * Returns a new PDF file inside an invoice folder under the image helper's album directory,
     * named by the current date and time. It returns null when that folder can neither be created
     * nor found.
     */
    public File getPathOfPdfFile() {
        File cacheFile = new File(drawerActivity.imageHelper.getAlbumDir().getAbsolutePath(), getResources().getString(R.string.text_invoice));
        // mkdirs returns false both when it fails and when the folder already exists, so the
        // exists check keeps an existing folder from being treated as a failure.
        if (!cacheFile.mkdirs() && !cacheFile.exists()) {
            Log.d("PdfSample", "failed to create directory");
            return null;
        }

        Date date = new Date();
        // Date and time come from parseContent's two formats joined by an underscore. Two calls
        // that format to the same text map to the same file name, and writing the later one
        // replaces the earlier file.
        String currentDate = ((MainDrawerActivity) drawerActivity).parseContent.dateFormat.format(date) + "_" + ((MainDrawerActivity) drawerActivity).parseContent.timeFormat.format(date);
        String fileName = "Invoice_" + currentDate + ".pdf";
        return new File(cacheFile.getAbsolutePath(), fileName);
    }


    /**
     * Renders the given view onto a single PDF page sized to the view's current width and height.
     * The view must already be laid out: a zero size is rejected by PageInfo.Builder.
     */
    private void createPdfFile(View view) {
        // create a new document
        PdfDocument document = new PdfDocument();

        // crate a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();

        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);

        // draw something on the page
        view.draw(page.getCanvas());

        // finish the page
        document.finishPage(page);

        // write the document content
        try {
            // The target path comes from getPathOfPdfFile; an IOException while writing is logged,
            // and the document is still closed below.
            document.writeTo(new FileOutputStream(getPathOfPdfFile()));
        } catch (IOException e) {
            AppLog.handleException("invoice_fragment", e);
        }

        // close the document
        document.close();
    }

    /**
     * Posts trip_id, token and provider_id as a JSON body to submitInvoice. On an accepted,
     * successful reply it moves the activity to the feedback fragment; otherwise it toasts the
     * error code or logs the failure.
     */
    private void providerSubmitInvoice() {
        Utils.showCustomProgressDialog(drawerActivity, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getTripId());
            jsonObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            ApiInterface apiInterface = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);
            // makeJSONRequestBody wraps the JSON object as the request body, unlike
            // getProviderInvoice, which sends only the trip id.
            Call<IsSuccessResponse> call = apiInterface.submitInvoice(ApiClient.makeJSONRequestBody(jsonObject));
            call.enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    // Here the dialog is hidden only inside the accepted branch, after
                    // parseContent's check passes.
                    if (((MainDrawerActivity) drawerActivity).parseContent.getInstance().isSuccessful(response)) {
                        Utils.hideCustomProgressDialog();
                        if (response.body().isSuccess()) {
                            // Navigation happens only on the body's success flag, so a rejected
                            // submission leaves the invoice on screen for another try.
                            drawerActivity.goToFeedBackFragment();
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), drawerActivity);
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
     * Fills the invoice in several passes. First come the per-field labels and the trip-type and
     * payment-mode labels and icons. Then InvoiceModel rows are built per payment mode, meter flag
     * and company match. Last, either the row list is shown for fixed fares, or the itemized
     * breakdown with rows hidden at zero. The passes write some labels repeatedly, so later steps
     * decide the final text of tvTotalCost, tvTotalBelow and tvInvoiceTripType.
     */
    private void setInvoiceData(Trip trip, CityType cityType) {
        currency = trip.getCurrency();
        // parseContent's getTripprice derives this total from the admin profit and the trip total.
        // It is shown in tvTotalCost only until a later step overwrites that label.
        Double totalCost = ((MainDrawerActivity) drawerActivity).parseContent.getInstance().getTripprice(trip.getAdmin_profit(), trip.getTotal(), trip);
        unit = Utils.showUnit(drawerActivity, trip.getUnit());
        tvPromoBonusValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getPromoPayment()));
        tvReferralBonusValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getReferralPayment()));
        tvTexValue.setText(((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getTax()) + "%");
        tvBasePriceValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getBasePrice()));
        tvDistanceCostValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getDistanceCost()));
        tvTimeCostValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTimeCost()));
        // Provisional value: the cash branch, most list-building branches and, for non-fixed
        // fares, the else branch near the end all set tvTotalCost again.
        tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(totalCost));

        tvInvoiceDistance.setText(((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTotalDistance()) + " " + unit);
        // The whole-number part of getTotalTime is shown next to the minutes unit string, with no
        // conversion applied.
        int seconds = (int) trip.getTotalTime();
        tvInvoiceTripTime.setText(seconds + " " + getResources().getString(R.string.text_unit_mins));
        tvDistancePerCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getPricePerUnitDistance()) + "/" + unit);
        tvTimePerCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getPriceForTotalTime()) + getResources().getString(R.string.text_unit_per_time));
        tvTexPriceValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTaxFee()));
        tvPricePerWaitingTime.setText(((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getPriceForWaitingTime()) + " " + getResources().getString(R.string.text_unit_per_time));
        tvWaitingTimeFeeValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
        tvSurgePriceValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getSurgeFee()));
        tvSurgeMultiplier.setText("x" + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getSurgeMultiplier()));
        // A base price distance of 1 or less shows only the unit; larger values get the "/value
        // unit" form from validSuffix.
        tvBasePriceDistance.setText(validSuffix(cityType.getBasePriceDistance(), unit));

        // 9% tax contained in the gross total
        Double tex9 = trip.getTotal() * 9 / 109;

        // The 9% tax already inside the gross total is total × 9 / 109. A total of 109 gives 9 and
        // 100 net; a total of 50 gives about 4.13 after two-digit formatting.
        tv9TexValue.setText(getString(R.string.text_tex_include) + " " + currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(tex9));

        // For trip types 11 to 13 this amount is concatenated without twoDigitDecimalFormat, so it
        // shows Java's default double text, for example 25.0.
        double tripdata = trip.getTripTypeAmount();


        // Types 11, 12 and 13 each show the fixed amount in llTripType with their own label
        // resource and hide the base price box and other-tax box. Any other type changes layout
        // only when the trip is fixed fare.
        switch (trip.getTripType()) {
            case 11:
                llTripType.setVisibility(View.VISIBLE);
                llInvoiceBasePriceBox.setVisibility(View.GONE);
                llInvoiceOtherTax.setVisibility(View.GONE);
                tvFixedTripValue.setText(currency + tripdata + "");
                tvInvoiceTripType.setText(getResources().getString(R.string.text_airport_trip));
                break;
            case 12:
                llTripType.setVisibility(View.VISIBLE);
                llInvoiceBasePriceBox.setVisibility(View.GONE);
                llInvoiceOtherTax.setVisibility(View.GONE);
                tvFixedTripValue.setText(currency + tripdata + "");
                tvInvoiceTripType.setText(getResources().getString(R.string.text_zone_trip));
                break;
            case 13:
                llTripType.setVisibility(View.VISIBLE);
                llInvoiceBasePriceBox.setVisibility(View.GONE);
                llInvoiceOtherTax.setVisibility(View.GONE);
                tvFixedTripValue.setText(currency + tripdata + "");
                tvInvoiceTripType.setText(getResources().getString(R.string.text_city_trip));
                break;
            // For a fixed fare the amount is the getTripprice result, with no currency prefix and
            // no two-digit formatting.
            default:
                if (trip.isFixedFare()) {
                    llTripType.setVisibility(View.VISIBLE);
                    llInvoiceBasePriceBox.setVisibility(View.GONE);
                    llInvoiceOtherTax.setVisibility(View.GONE);
                    tvFixedTripValue.setText("" + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().getTripprice(trip.getAdmin_profit(), Double.valueOf(trip.getTotal()), trip));
                    tvInvoiceTripType.setText(getResources().getString(R.string.text_fixed_price));
                    // Cash fixed-fare trips replace that amount with the currency and the raw trip
                    // total.
                    if (trip.getPaymentMode() == 1) {
                        tvFixedTripValue.setText(currency + trip.getTotal());
                    }
                }

        }

        // Overwrites whatever trip-type label the switch set; getPayment_string picks it from the
        // payment mode and meter flag. For example, mode 1 with meter flag 1 gives "Meter".
        tvInvoiceTripType.setText(getPayment_string(String.valueOf(trip.getPaymentMode()), String.valueOf(trip.isIs_used_meter_price())));
        // Icon and caption per payment mode: 1 is cash, 2 online, 3 invoice, and any other value,
        // 0 included, gets the card icon and caption. All four are tinted the same green.
        if (trip.getPaymentMode() == 1) {
            ivPaymentImage.setImageResource(R.drawable.cash);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_cash));
            tvTotal2.setText(getResources().getString(R.string.text_total));
            // The raw total without currency or formatting; any later branch that writes
            // tvTotalCost replaces it.
            tvTotalCost.setText(String.valueOf(trip.getTotal()));
        } else if (trip.getPaymentMode() == 2) {
            ivPaymentImage.setImageResource(R.drawable.ic_online_pay);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_online));
        } else if (trip.getPaymentMode() == 3) {
            ivPaymentImage.setImageResource(R.drawable.ic_invoice);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_invoice));
        } else {
            ivPaymentImage.setImageResource(R.drawable.card);
            ivPaymentImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_app_green));
            tvPaymentWith.setText(getResources().getString(R.string.text_payment_with_card));
        }

        // Reassigns the same currency value already set at the top of the method.
        currency = trip.getCurrency();
        rvInvoiceList.setVisibility(View.VISIBLE);
        // Rows are added only for payment modes 1, 3 and 0. Mode 2 and any other mode leave this
        // list empty, so a fixed-fare trip paid that way shows an empty list.
        ArrayList<InvoiceModel> invoiceArrayList = new ArrayList<>();
        if (trip.getPaymentMode() == 1) {
            // cash payment
            invoiceArrayList.clear();
            // The meter flag is compared as the integer 1; any other value takes the non-meter
            // branches.
            if (trip.isIs_used_meter_price() == 1) {
                // When both company ids match, the total is split into net and 9% tax. Example:
                // total 109 gives net 109 × 100 / 109 = 100, tax 109 − 100 = 9, and total 109.
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    double pedroPrice = trip.getTotal();
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    // In this branch the row captioned as a fee shows the waiting time cost, not a
                    // share of the total.
                    model1.setCaptin(getResources().getString(R.string.text_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    // A total of zero or below gets a minus prefix before the currency on the row,
                    // tvTotalBelow and tvTotalCost; a positive total is shown as is.
                    if (pedroPrice <= 0) {
                        model3.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalCost.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    // Rows are added in display order: net, fee, tax, total. InvoiceAdapter
                    // receives the list in this order.
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                } else {
                    // When the company ids differ, the fee is the provider service fees minus the
                    // total, taxed at 21%. Example: fees 130 and total 100 give fee 30, tax 6.3
                    // and total fee 36.3. Fees 80 give fee −20, tax −4.2 and total fee −24.2, each
                    // shown with a leading minus and its absolute value.
                    double pedroPrice = trip.getTotal();
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_price));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    Double feePrice = (trip.getProviderServiceFees() - pedroPrice);
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_fee));
                    // Math.abs with a leading minus keeps the sign ahead of the currency instead
                    // of inside the formatted number; zero also takes this form.
                    if (feePrice <= 0) {
                        model1.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(feePrice)));
                    } else {
                        model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    }
                    Double tax21Price = feePrice * 21 / 100;
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_fee_tax21));
                    if (tax21Price <= 0) {
                        modelTax.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(tax21Price)));
                    } else {
                        modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax21Price));
                    }
                    Double totalFee = feePrice + tax21Price;
                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    // The total fee, not the trip total, becomes tvTotalBelow and tvTotalCost in
                    // this branch.
                    if (totalFee <= 0) {
                        model4.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalBelow.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalCost.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                    } else {
                        model4.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                }
            } else {
                // Non-meter cash trips with matching companies use the same 109 split as the meter
                // branch, but the second row is captioned as the waiting fee. Here the minus sign
                // goes after the currency.
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    double pedroPrice = trip.getTotal();
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    if (pedroPrice <= 0) {
                        model3.setPrice(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    // Written after the rows are built, so tvTotalCost always shows the gross
                    // total in this branch, whatever its sign.
                    tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                } else {
                    // Same fee and 21% tax arithmetic as the meter branch for differing companies,
                    // including the minus-and-absolute-value display.
                    double pedroPrice = trip.getTotal();
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_price));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    Double feePrice = (trip.getProviderServiceFees() - pedroPrice);
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_fee));
                    if (feePrice <= 0) {
                        model1.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(feePrice)));
                    } else {
                        model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    }
                    Double tax21Price = feePrice * 21 / 100;
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_fee_tax21));
                    if (tax21Price <= 0) {
                        modelTax.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(tax21Price)));
                    } else {
                        modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax21Price));
                    }
                    Double totalFee = feePrice + tax21Price;
                    InvoiceModel model4 = new InvoiceModel();
                    model4.setCaptin(getResources().getString(R.string.text_total));
                    if (totalFee <= 0) {
                        model4.setPrice("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalBelow.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalCost.setText("-" + currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                    } else {
                        model4.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                        tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(Math.abs(totalFee)));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model4);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);

                }
            }
        } else if (trip.getPaymentMode() == 3 || trip.getPaymentMode() == 0) {
            invoiceArrayList.clear();
            if (trip.isIs_used_meter_price() == 1) {
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    // meterprice with same company
                    double pedroPrice = trip.getTotal();
                    // Example: total 218 gives net 200 and 9% tax 18. The fee row again shows the
                    // waiting time cost.
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    if (pedroPrice <= 0) {
                        model3.setPrice(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                } else {
                    // With differing companies the provider service fees, not the trip total, are
                    // split. Fees of 109 give net 100, tax 9 and a total row of 109, which also
                    // becomes tvTotalCost.
                    double pedroPrice = trip.getProviderServiceFees();
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    if (pedroPrice <= 0) {
                        model3.setPrice(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                }
            } else {
                // Non-meter counterpart of the same-company split above; only the fee caption
                // changes to the waiting fee.
                if (masterCompanyDetails.equals(destinationCompanyDetails)) {
                    double pedroPrice = trip.getTotal();
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    if (pedroPrice <= 0) {
                        model3.setPrice(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                } else {
                    // Non-meter counterpart of the differing-company split; the arithmetic on the
                    // provider service fees is identical to the meter branch.
                    double pedroPrice = trip.getProviderServiceFees();
                    Double feePrice = pedroPrice * 100 / 109;
                    InvoiceModel model = new InvoiceModel();
                    model.setCaptin(getResources().getString(R.string.text_invoice_net));
                    model.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(feePrice));
                    InvoiceModel model1 = new InvoiceModel();
                    model1.setCaptin(getResources().getString(R.string.text_waiting_fee));
                    model1.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWaitingTimeCost()));
                    Double tax9Price = (pedroPrice - feePrice);
                    InvoiceModel modelTax = new InvoiceModel();
                    modelTax.setCaptin(getResources().getString(R.string.text_tax9));
                    modelTax.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(tax9Price));
                    InvoiceModel model3 = new InvoiceModel();
                    model3.setCaptin(getResources().getString(R.string.text_total));
                    if (pedroPrice <= 0) {
                        model3.setPrice(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + "-" + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    } else {
                        model3.setPrice(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                        tvTotalBelow.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                    }
                    invoiceArrayList.add(model);
                    invoiceArrayList.add(model1);
                    invoiceArrayList.add(modelTax);
                    invoiceArrayList.add(model3);
                    tvInvoiceRemainAmount.setVisibility(View.GONE);
                    tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(pedroPrice));
                }
            }
        }
        // Set here for both layouts. The promo and referral labels are rewritten with
        // parseContent's own format, replacing the values set at the top of the method.
        tvInvoiceNumber.setText(trip.getInvoiceNumber());
        tvPromoBonusValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getPromoPayment()));
        tvReferralBonusValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getReferralPayment()));

        // The wallet amount is shown without the currency prefix, after a localized "wallet"
        // caption.
        tvInvoiceWalletAmount.setText(getResources().getString(R.string.text_wallet) + " : " + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getWalletPayment()));

        // Fixed-fare trips show only the InvoiceModel list; every other trip shows the itemized
        // ScrollOld breakdown, and the list built above is not displayed.
        if (trip.isFixedFare()) {
            // fixed fare
            rvInvoiceList.setAdapter(new InvoiceAdapter(drawerActivity, invoiceArrayList));
            ScrollOld.setVisibility(View.GONE);
            llInvoiceList.setVisibility(View.VISIBLE);
            // Time, distance, unit and the user's names are copied into the CurrentTrip singleton,
            // where other code can read them after this screen.
            CurrentTrip.getInstance().setTime(trip.getTotalTime());
            CurrentTrip.getInstance().setDistance(trip.getTotalDistance());
            CurrentTrip.getInstance().setUnit(trip.getUnit());
            CurrentTrip.getInstance().setUserFirstName(trip.getUserFirstName());
            CurrentTrip.getInstance().setUserLastName(trip.getUserLastName());
            // The dialog may already be hidden by the request callback; hiding again here covers
            // the fixed-fare path.
            Utils.hideCustomProgressDialog();
            Log.d("dataaa:::rrrr", String.valueOf(CurrentTrip.getInstance().getDistance()) + "");
        } else {
            ScrollOld.setVisibility(View.VISIBLE);
            llInvoiceList.setVisibility(View.GONE);
            // For non-fixed fares this is the final tvTotalCost: the formatted trip total replaces
            // every value written by the branches above.
            tvTotalCost.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.twoDigitDecimalFormat.format(trip.getTotal()));

            // Any exception thrown in this block is only logged. The remaining rows, the
            // CurrentTrip update and the dialog hide after the failing line are then skipped.
            try {
                // The minimum-fare note appears only for trip type 0 with the flag set. The
                // CityType minimum fare is appended unformatted, between the currency and the
                // "applied" text.
                if (trip.getIsMinFareUsed() == 1 && trip.getTripType() == 0) {

                    tvInvoiceMinFareApplied.setVisibility(View.VISIBLE);
                    tvInvoiceMinFareApplied.setText(String.valueOf(getResources().getString(R.string.start_min_fare) + " "
                            + currency + cityType.getMinFare() + " " + getResources().getString(R.string.text_applied)));
                }
                tvInvoiceNumber.setText(trip.getInvoiceNumber());
                tvInvoiceWalletAmount.setText(getResources().getString(R.string.text_wallet) + " : "
                        + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getWalletPayment()));

                // The caption depends on the payment mode. Mode 0 shows "remain" when a remaining
                // payment above zero exists and "card" otherwise; 2 shows online and 3 invoice,
                // and all of these show the provider service fees. Any other mode shows the cash
                // caption with the trip total instead.
                if (trip.getPaymentMode() == 0) {
                    if (trip.getRemainingPayment() > 0) {
                        tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_remain) + " : "
                                + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                    } else {
                        tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_card) + " : "
                                + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                    }
                } else if (trip.getPaymentMode() == 2) {
                    // Online
                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_onliine) + " : "
                            + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                } else if (trip.getPaymentMode() == 3) {
                    // Invoice
                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_invoice) + " : "
                            + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees()));
                } else {
                    //Cash
                    tvInvoiceRemainAmount.setText(getResources().getString(R.string.text_cash) + " : "
                            + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTotal()));
                }

                // Each breakdown row from here on is shown only when its amount is above zero. The
                // base price uses the CityType value; the rest use the trip's computed amounts.
                if (cityType.getBasePrice() > 0) {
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

                // Tip and toll labels are filled only when their rows are shown, so a hidden row
                // keeps its layout text.
                if (trip.getTipAmount() > 0) {
                    llTip.setVisibility(View.VISIBLE);
                    tvTipValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTipAmount()));
                } else {
                    llTip.setVisibility(View.GONE);
                }

                if (trip.getTollAmount() > 0) {
                    llToll.setVisibility(View.VISIBLE);
                    tvTollValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getTollAmount()));
                } else {
                    llToll.setVisibility(View.GONE);
                }

                // MISCELLANEOUS FEE
                if (trip.getUserMiscellaneousFee() > 0) {
                    // User miscellaneous fee row, shown only for a positive fee.
                    llUserMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvUserMiscellaneousTaxValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getUserMiscellaneousFee()));
                } else {
                    llUserMiscellaneousTax.setVisibility(View.GONE);
                }

                // CITY TAX
                if (trip.getUserTaxFee() > 0) {
                    // The user city tax row shows both the trip's tax amount and the CityType user
                    // tax rate as a percentage, e.g. a rate of 5 shows as 5 with a "%" suffix
                    // after formatting.
                    llUserCityTax.setVisibility(View.VISIBLE);
                    tvUserCityTaxValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getUserTaxFee()));
                    tvUserCityTaxPer.setText(((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getUserTax()) + "%");
                } else {
                    llUserCityTax.setVisibility(View.GONE);
                }

                // Provider miscellaneous fee
                if (trip.getProviderMiscellaneousFee() > 0) {
                    // Provider-side miscellaneous fee, with the same show-when-positive rule as
                    // the user fee.
                    llProviderMiscellaneousTax.setVisibility(View.VISIBLE);
                    tvProviderMiscellaneousTaxValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderMiscellaneousFee()));
                } else {
                    llProviderMiscellaneousTax.setVisibility(View.GONE);
                }

                // CITY TAX
                if (trip.getProviderTaxFee() > 0) {
                    // The provider city tax row pairs the trip's provider tax amount with the
                    // CityType provider tax rate.
                    llProviderCityTax.setVisibility(View.VISIBLE);
                    tvProviderCityTaxValue.setText(currency + ((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderTaxFee()));
                    tvProviderCityTaxPer.setText(((MainDrawerActivity) drawerActivity).parseContent.getInstance().twoDigitDecimalFormat.format(cityType.getProviderTax()) + "%");
                } else {
                    llProviderCityTax.setVisibility(View.GONE);
                }

                // Same CurrentTrip values as the fixed-fare path, so either layout leaves the
                // singleton describing this trip.
                CurrentTrip.getInstance().setTime(trip.getTotalTime());
                CurrentTrip.getInstance().setDistance(trip.getTotalDistance());
                CurrentTrip.getInstance().setUnit(trip.getUnit());
                CurrentTrip.getInstance().setUserFirstName(trip.getUserFirstName());
                CurrentTrip.getInstance().setUserLastName(trip.getUserLastName());

                Utils.hideCustomProgressDialog();
                Log.d("dataaa:::rrrr", String.valueOf(CurrentTrip.getInstance().getDistance()) + "");
            } catch (Exception e) {
                Log.d("ERRRRRRR:::rrrr", e.toString());
            }
        }
    }

    /**
     * Turns seconds into "MM" or "H : MM" text, dropping leftover seconds. 540 gives 9 minutes and
     * "09"; 3725 gives 62 minutes, split into 1 hour and 2 minutes, and "1 : 02".
     */
    private static String timeConversion(int totalSeconds) {

        final int MINUTES_IN_AN_HOUR = 60;
        final int SECONDS_IN_A_MINUTE = 60;

        // Integer division truncates, so 119 seconds count as 1 minute.
        int totalMinutes = totalSeconds / SECONDS_IN_A_MINUTE;
        int minutes = totalMinutes % MINUTES_IN_AN_HOUR;
        int hours = totalMinutes / MINUTES_IN_AN_HOUR;

        // Below an hour only the zero-padded minutes are returned, with no hour part.
        if (hours <= 0) {
            if (minutes < 10) {
                return "0" + minutes;
            } else {
                return "" + minutes;
            }
        } else {
            if (minutes < 10) {
                return hours + " : 0" + minutes;
            } else {
                return hours + " : " + minutes;
            }
        }
    }

    /**
     * Chooses the trip-type label from the payment mode and meter flag, both passed as text. Modes
     * 1 and 3 return "Meter" or "Fixed" by whether the flag is 1, and mode 2 returns the online
     * string whatever the flag. Mode 0 returns the cash-meter or card string, and any other mode
     * returns an empty string.
     */
    private String getPayment_string(String modal, String ismeter) {
        // equalsIgnoreCase against String.valueOf of an integer behaves as exact text equality
        // here, so "01" would not match 1 and falls through to the empty result.
        if (modal.equalsIgnoreCase(String.valueOf(1))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1))) {
                return "Meter";
            } else {
                return "Fixed";
            }
        } else if (modal.equalsIgnoreCase(String.valueOf(2))) {
            return drawerActivity.getResources().getString(R.string.text_onliine);
        } else if (modal.equalsIgnoreCase(String.valueOf(3))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1))) {
                return "Meter";
            } else {
                return "Fixed";
            }
        } else if (modal.equalsIgnoreCase(String.valueOf(0))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1))) {
                return drawerActivity.getResources().getString(R.string.text_cash_meter);
            } else {
                return drawerActivity.getResources().getString(R.string.text_card);
            }
        } else {
            return "";
        }
    }
}
