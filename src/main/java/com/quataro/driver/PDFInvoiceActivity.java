/*
 * Shows an invoice for one trip and lets the user share it as a PDF. On start, a one-shot
 * preference flag picks the path. One path downloads a ready invoice file by invoice id. The other
 * fetches trip details with Retrofit, fills a PdfInvoiceResponse, and lets setTripData lay out two
 * parties and the amounts. If the trip has no second invoice number, setTripData also downloads
 * the server PDF by connected id and shows it in a PDFView. A download sets pdfPath directly;
 * otherwise the share button first renders the visible layout into a one-page PdfDocument, and the
 * file leaves through a FileProvider URI in a send chooser.
 */
package com.quataro.driver;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.PdfInvoiceResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State flows one way. onCreate reads the intent extras. getTripDetail fills invoiceResponse,
 * isNewInvoice and isMain, and setTripData reads them. pdfPath is written by downloadInvoice or
 * createPdf and read by convertToPDF and shareFile.
 */
public class PDFInvoiceActivity extends BaseAppCompatActivity {

    /**
     * llScroll holds the laid-out invoice that createPdf renders to a bitmap. llScrollPdfOnly
     * holds the PDFView used when the server file is shown instead. setTripData shows one of the
     * two and sets the other to GONE.
     */
    private ScrollView llScroll, llScrollPdfOnly;
    private LinearLayout llQatchDetail, llCompanyDetail;
    /**
     * tripNo shows the provider or second invoice number, chosen by isCustomerInvoice. tripNo2
     * shows the trip's unique_id.
     */
    private MyFontTextView tvCustomerName, tripNo, tripNo2;
    /**
     * The tvC fields hold the first party block and the tvQ fields the second. setTripData decides
     * per case whether each block gets the admin, driver company, company or master company data.
     * tvAmount1, tvAmount2 and tvTotal are written only by setAllAmount.
     */
    private MyFontTextView tvTripDate, tvTime, tvPaymentMethod, tvProviderName, tvAmount1
            , tvAmount2, tvTotal, tvQName, tvQAddress, tvQBTW, tvQKVK, tvQIBAN, tvCName, tvCAddress, tvCBTW, tvCKVK, tvCIBAN;
    private Button btnShare;
    private MyFontTextView tvCCity, tvCPhone, tvCEmail, tvQCity, tvQEmail, tvQPhone;
    /**
     * Second copies of the three amounts. setAllAmount always fills them from the text already set
     * on tvAmount1, tvAmount2 and tvTotal, so both sets show the same strings.
     */
    private MyFontTextView tvAmount_1, tvAmount_2, tvTotal_;

    private PDFView web_view;
    private ParseContent parseContent;
    /**
     * Stays unset until getTripDetail parses a successful response. setTripData and setAllAmount
     * dereference it, so they run only after that parse.
     */
    PdfInvoiceResponse invoiceResponse;
    private CityType tripService;
    private PreferenceHelper preferenceHelper;
    /**
     * From the intent, default false. True shows the provider invoice number and the trip total;
     * false mostly shows the second invoice number and the provider service fee.
     */
    boolean isCustomerInvoice = false;
    /**
     * Intent extras with defaults 1 and 0. When neither is passed they differ, so the first branch
     * for non-zero trip types in setTripData cannot match.
     */
    int company_Type, origin_Company;
    /**
     * Sent as invoiceId when ispassinvoice is set, otherwise as the trip id for getTripDetail and
     * later as connectedId.
     */
    private String tripId = "";
    /**
     * Empty until downloadInvoice or createPdf assigns a file path. convertToPDF uses emptiness to
     * decide whether the layout must be rendered first.
     */
    private String pdfPath = "";
    /**
     * Comes from company_detail.is_main_company. It selects the isMain branch in setTripData for
     * trip types other than "0".
     */
    boolean isMain = false;
    /**
     * Set only on the flag path in onCreate. It makes downloadInvoice query by invoiceId instead
     * of connectedId.
     */
    boolean ispassinvoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_invoice);

        llScroll = (ScrollView) findViewById(R.id.llScroll);
        llScrollPdfOnly = findViewById(R.id.llScrollPdfOnly);
        web_view = findViewById(R.id.pdfView);
        llQatchDetail = (LinearLayout) findViewById(R.id.llQatchDetail);
        llCompanyDetail = (LinearLayout) findViewById(R.id.llCompanyDetail);
        tvCustomerName = (MyFontTextView) findViewById(R.id.tvCustomerName);
        tripNo = (MyFontTextView) findViewById(R.id.tripNo);
        tripNo2 = (MyFontTextView) findViewById(R.id.tripNo2);
        tvTripDate = (MyFontTextView) findViewById(R.id.tvTripDate);
        tvTime = (MyFontTextView) findViewById(R.id.tvTime);
        tvPaymentMethod = (MyFontTextView) findViewById(R.id.tvPaymentMethod);
        tvProviderName = (MyFontTextView) findViewById(R.id.tvProviderName);
        tvAmount1 = (MyFontTextView) findViewById(R.id.tvAmount1);
        tvAmount2 = (MyFontTextView) findViewById(R.id.tvAmount2);
        tvTotal = (MyFontTextView) findViewById(R.id.tvTotal);
        tvAmount_1 = (MyFontTextView) findViewById(R.id.tvAmount_1);
        tvAmount_2 = (MyFontTextView) findViewById(R.id.tvAmount_2);
        tvTotal_ = (MyFontTextView) findViewById(R.id.tvTotal_);
        tvQName = (MyFontTextView) findViewById(R.id.tvQName);
        tvQAddress = (MyFontTextView) findViewById(R.id.tvQAddress);
        tvQBTW = (MyFontTextView) findViewById(R.id.tvQBTW);
        tvQKVK = (MyFontTextView) findViewById(R.id.tvQKVK);
        tvQIBAN = (MyFontTextView) findViewById(R.id.tvQIBAN);
        tvCName = (MyFontTextView) findViewById(R.id.tvCName);
        tvCAddress = (MyFontTextView) findViewById(R.id.tvCAddress);
        tvCBTW = (MyFontTextView) findViewById(R.id.tvCBTW);
        tvCKVK = (MyFontTextView) findViewById(R.id.tvCKVK);
        tvCIBAN = (MyFontTextView) findViewById(R.id.tvCIBAN);
        btnShare = (Button) findViewById(R.id.btnShare);
        tvCCity = (MyFontTextView) findViewById(R.id.tvCCity);
        tvCPhone = (MyFontTextView) findViewById(R.id.tvCPhone);
        tvCEmail = (MyFontTextView) findViewById(R.id.tvCEmail);
        tvQCity = (MyFontTextView) findViewById(R.id.tvQCity);
        tvQEmail = (MyFontTextView) findViewById(R.id.tvQEmail);
        tvQPhone = (MyFontTextView) findViewById(R.id.tvQPhone);

        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();
        // The intent extras must be read before either request starts, because the callbacks and
        // setTripData use these fields.
        isCustomerInvoice = getIntent().getBooleanExtra("isCustomerInvoice", false);
        tripId = getIntent().getStringExtra("trip_id");
        origin_Company = getIntent().getIntExtra("Origin_Company", 0);
        company_Type = getIntent().getIntExtra("Company_Type", 1);

        String ord = "";
        // chk guards getKey, so an unset flag counts the same as an empty one and falls through to
        // getTripDetail.
        if (preferenceHelper.chk("isFromNewInvoiceScreen")) {
            ord = preferenceHelper.getKey("isFromNewInvoiceScreen");
        } else {
            ord = "";
        }

        if (ord.equalsIgnoreCase("yes")) {

            System.out.println("haachetvooo11111111>>>>>" + tripId);
            // The flag is reset to "no" before downloading, so the next time this screen opens it
            // takes the trip-detail path unless another screen sets "yes" again.
            preferenceHelper.putKey("isFromNewInvoiceScreen", "no");
            ispassinvoice = true;
            // On this path getTripDetail never runs, so invoiceResponse stays unset and llScroll
            // keeps its layout visibility; sharing relies on the downloaded pdfPath.
            downloadInvoice(tripId);
        } else {
            System.out.println("haachetvooo");
            getTripDetail(tripId);
        }
        // Sharing goes through convertToPDF, which picks the downloaded file or renders the
        // layout.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertToPDF();
            }

        });
    }

    /**
     * Clicks are handled by the listener set on btnShare in onCreate, so this base-class callback
     * does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Always returns false.
     */
    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Empty, so this base-class back-arrow hook has no effect on this screen.
     */
    @Override
    public void goWithBackArrow() {

    }

    /**
     * The GPS, network and admin-approval callbacks from the base class are left empty, so those
     * state changes do not affect an open invoice.
     */
    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code. It retries sharing only when WRITE_EXTERNAL_STORAGE is held
        // at the time the result arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            convertToPDF();
        }
    }

    /**
     * Shares whatever pdfPath points to. When no file has been downloaded yet, the layout is
     * written through createPdf first; without a shown layout there is nothing to share.
     */
    private void convertToPDF() {
        if (pdfPath.isEmpty()) {
            if (llScroll.getVisibility() != View.VISIBLE) {
                return;
            }
            // createPdf assigns pdfPath to the rendered file, so the shareFile call below gets a
            // non-empty path.
            createPdf();
        }
        shareFile(new File(pdfPath));
    }

    /**
     * Decided in getTripDetail from the second invoice number. When true, setTripData swaps the
     * layout for the downloaded server PDF.
     */
    boolean isNewInvoice = false;

    /**
     * Fetches the trip by id and copies the admin settings, driver company, user, provider,
     * company and master company details into invoiceResponse. It sets the invoice numbers and
     * flags, then calls setTripData. Any parse problem hides the share button.
     */
    private void getTripDetail(String id) {

        Utils.showCustomProgressDialog(PDFInvoiceActivity.this, getResources().getString(R.string.msg_waiting_for_detail_history), false, null);

        JSONObject requestJson0 = new JSONObject();
        try {
            requestJson0.put("provider_id", preferenceHelper.getProviderId());
            requestJson0.put("token", preferenceHelper.getSessionToken());
            requestJson0.put("tripId", id);
            // The service is built on the provider base URL. The call below sends only the id;
            // requestJson0 is filled but is not passed to it.
            ApiInterface apiService = new ApiClient().ProviderBaseUrl().create(ApiInterface.class);

            Call<ResponseBody> call = apiService.get_Trip_detail(id);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The progress dialog is hidden first in both callbacks, so it closes even
                    // when parsing fails.
                    Utils.hideCustomProgressDialog();
                    try {
                        // A null body on an unsuccessful HTTP status, or any missing key read with
                        // getJSONObject or getString, throws. The catch below then hides btnShare
                        // and shows the exception text in a toast.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getString turns a JSON boolean into its text, so both true and "true"
                        // pass. Any other value leaves the screen unfilled, with the dialog
                        // already hidden.
                        if (jsonObject.getString("success").equals("true")){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("trip");
                            // These five objects are required. A trip missing any of them goes
                            // straight to the catch block.
                            JSONObject setting_detail = jsonObject1.getJSONObject("setting_detail");
                            JSONObject driver_company_detail = jsonObject1.getJSONObject("driver_company_detail");
                            JSONObject User_detail  =  jsonObject1.getJSONObject("user_detail");
                            JSONObject confirmed_provider_details  =  jsonObject1.getJSONObject("confirmed_provider_detail");
                            JSONObject city_type_detail  =  jsonObject1.getJSONObject("city_type_detail");
                            // optString gives "" for a missing key and the text "null" for a JSON
                            // null, which is why both are tested below.
                            String provider_invoice_number =  jsonObject1.optString("provider_invoice_number");
                            String second_invoice_number =  jsonObject1.optString("second_invoice_number");

                            if ((jsonObject1.has("provider_invoice_number")) && !provider_invoice_number.isEmpty() && !provider_invoice_number.equals("null")) {

                                isNewInvoice = false;

                            } else {
                                isNewInvoice = true;
                            }

                            // This check assigns in both branches. isNewInvoice therefore ends
                            // true exactly when second_invoice_number is absent, empty or the text
                            // "null".
                            if ((jsonObject1.has("second_invoice_number")) && !second_invoice_number.isEmpty() && !second_invoice_number.equals("null")) {
                                isNewInvoice = false;
                            } else {
                                isNewInvoice = true;
                            }

                            invoiceResponse = new PdfInvoiceResponse();
                            invoiceResponse.setCity(city_type_detail.getString("cityname"));
                            // The admin party name and city are fixed strings; the other admin
                            // fields come from setting_detail.
                            invoiceResponse.setMaster_admin_name("Qatch");
                            invoiceResponse.setMaster_admin_address(setting_detail.getString("admin_address"));
                            invoiceResponse.setMaster_admin_btw(setting_detail.getString("admin_btw"));
                            invoiceResponse.setMaster_admin_kvk(setting_detail.getString("admin_kvk"));
                            invoiceResponse.setMaster_admin_iban(setting_detail.getString("admin_iban"));
                            invoiceResponse.setMaster_admin_email(setting_detail.getString("admin_email"));
                            invoiceResponse.setMaster_admin_phone(setting_detail.getString("admin_phone"));
                            invoiceResponse.setMaster_admin_city("Eindhoven");

                            invoiceResponse.setDriver_company_name(driver_company_detail.getString("name"));
                            invoiceResponse.setDriver_company_address(driver_company_detail.getString("address"));
                            invoiceResponse.setDriver_company_btw(driver_company_detail.getString("btw"));
                            invoiceResponse.setDriver_company_kvk(driver_company_detail.getString("kvk"));
                            invoiceResponse.setDriver_company_iban(driver_company_detail.getString("iban"));
                            // The country code and number are joined with no separator, so "+44"
                            // and "20" give "+4420". The city line joins postcode and city with
                            // one space.
                            invoiceResponse.setDriver_company_phone(driver_company_detail.getString("country_phone_code") + driver_company_detail.getString("phone"));
                            invoiceResponse.setDriver_company_city(driver_company_detail.getString("postcode") + " " + driver_company_detail.getString("city"));

                            // current_provider and trip_type_id are compared as text in
                            // setTripData to pick the first branch for non-zero trip types.
                            invoiceResponse.setCurrentProvider(jsonObject1.getString("current_provider"));
                            invoiceResponse.setTrip_type_id(jsonObject1.optString("trip_type_id"));
                            invoiceResponse.setTrip_type(jsonObject1.getString("trip_type"));
                            // Kept as the raw server string and parsed later with ParseContent's
                            // webFormat.
                            invoiceResponse.setTrip_time(jsonObject1.getString("server_start_time_for_schedule"));
                            invoiceResponse.setUnique_id(jsonObject1.getString("unique_id"));

                            // getString throws here when the key is missing. A trip without
                            // provider_invoice_number goes to the catch even though the earlier
                            // test allows it.
                            invoiceResponse.setProvider_invoice_number(jsonObject1.getString("provider_invoice_number"));
                            // A trip without second_invoice_number reuses the provider invoice
                            // number, so tripNo is never left without a value on the driver side.
                            if (jsonObject1.has("second_invoice_number")) {
                                invoiceResponse.setSecond_invoice_number(jsonObject1.getString("second_invoice_number"));
                            } else {
                                invoiceResponse.setSecond_invoice_number(invoiceResponse.getProvider_invoice_number());
                            }
                            // getDouble also accepts numeric strings. A missing or non-numeric
                            // total or provider_service_fees throws into the catch.
                            invoiceResponse.setTrip_total(jsonObject1.getDouble("total"));
                            invoiceResponse.setProvider_service_fee(jsonObject1.getDouble("provider_service_fees"));
                            invoiceResponse.setPayment_mode(jsonObject1.getString("payment_mode"));
                            invoiceResponse.setProvider_name(confirmed_provider_details.getString("first_name") + " " + confirmed_provider_details.getString("last_name"));
                            invoiceResponse.setUser_name(User_detail.getString("first_name") + " " + User_detail.getString("last_name"));

                            // Customer invoices carry the provider invoice number; the other side
                            // carries the second one.
                            if (isCustomerInvoice) {
                                tripNo.setText(invoiceResponse.getProvider_invoice_number());
                            } else {
                                tripNo.setText(invoiceResponse.getSecond_invoice_number());
                            }
                             tripNo2.setText(invoiceResponse.getUnique_id());

                            if (invoiceResponse.getCurrentProvider().equalsIgnoreCase(invoiceResponse.getTrip_type_id())) {
                                invoiceResponse.setUser_name(User_detail.getString("first_name") + " " + User_detail.getString("last_name"));
                            }
                            // The has check plus optJSONObject skips both a missing key and a JSON
                            // null or non-object value, so the company fields are set only for a
                            // real object.
                            if (jsonObject1.has("company_detail")) {
                                if (jsonObject1.optJSONObject("company_detail") != null) {
                                    JSONObject company_detail = jsonObject1.getJSONObject("company_detail");
                                    invoiceResponse.setCompany_name(company_detail.getString("name"));
                                    invoiceResponse.setCompany_address(company_detail.getString("address"));
                                    invoiceResponse.setCompany_btw(company_detail.getString("btw"));
                                    invoiceResponse.setCompany_kvk(company_detail.getString("kvk"));
                                    invoiceResponse.setCompany_iban(company_detail.getString("iban"));
                                    invoiceResponse.setCompany_phone(company_detail.getString("country_phone_code") + company_detail.getString("phone"));
                                    invoiceResponse.setCompany_city(company_detail.getString("postcode") + " " + company_detail.getString("city"));
                                    invoiceResponse.setUser_name(User_detail.getString("first_name") + " " + User_detail.getString("last_name"));

                                }
                            }
                            // is_main_company is read only when company_detail is an object; a
                            // trip without company_detail counts as not main.
                            isMain = jsonObject1.optJSONObject("company_detail") != null && Boolean.parseBoolean(jsonObject1.getJSONObject("company_detail").getString("is_main_company"));
                            // The master company is read only when company_detail is an object
                            // whose is_main_company text is "false" and master_company_detail is
                            // an object. setTripData's master branch depends on getMaster_name(),
                            // which is set only here.
                            if (jsonObject1.optJSONObject("company_detail") != null && jsonObject1.getJSONObject("company_detail").getString("is_main_company").equalsIgnoreCase("false") && (jsonObject1.has("master_company_detail")) && (jsonObject1.get("master_company_detail") instanceof JSONObject)) {
                                JSONObject master_company_detail = jsonObject1.getJSONObject("master_company_detail");

                                invoiceResponse.setMaster_name(master_company_detail.getString("name"));
                                invoiceResponse.setMaster_address(master_company_detail.getString("address"));
                                invoiceResponse.setMaster_btw(master_company_detail.getString("btw"));
                                invoiceResponse.setMaster_kvk(master_company_detail.getString("kvk"));
                                invoiceResponse.setMaster_iban(master_company_detail.getString("iban"));
                                invoiceResponse.setMaster_phone(master_company_detail.getString("country_phone_code") + master_company_detail.getString("phone"));
                                invoiceResponse.setMaster_city(master_company_detail.getString("postcode") + " " + master_company_detail.getString("city"));
                                invoiceResponse.setUser_name(User_detail.getString("first_name") + " " + User_detail.getString("last_name"));

                            }
                            // Runs only after every field above is set, because setTripData reads
                            // invoiceResponse, isNewInvoice and isMain.
                            setTripData();

                        }
                    } catch (Exception exception) {
                        btnShare.setVisibility(View.GONE);
                        Log.d("INVOICE_PDF_EXCEPTION" , exception.toString());
                        Toast.makeText(PDFInvoiceActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure only logs; the screen keeps its empty layout, and
                    // btnShare stays as it was.
                    Utils.hideCustomProgressDialog();
                    Log.d("INVOICE_PDF_EXCEPTION" , "" + t.getMessage());
                }
            });

        } catch (JSONException e) {
            // Catches JSONException from building requestJson0, before any call is enqueued.
            AppLog.handleException(TripHistoryDetailActivity.class.getSimpleName(), e);
        }

    }


    /**
     * Picks which pane to show, then fills date, time, payment mode and provider name. It then
     * picks by trip type, isMain, master company and isCustomerInvoice which data goes into the
     * tvC and tvQ blocks and which amount goes to setAllAmount. Customer cases use the trip total;
     * driver cases use the provider service fee.
     */
    private void setTripData() {
        // With no usable second invoice number the server PDF replaces the layout. ispassinvoice
        // is false on this path, so the download queries by connectedId. The labels are still
        // filled below, but convertToPDF then shares only the downloaded file.
        if (isNewInvoice) {
            llScrollPdfOnly.setVisibility(View.VISIBLE);
            llScroll.setVisibility(View.GONE);
            downloadInvoice(tripId);
        } else{
            llScrollPdfOnly.setVisibility(View.GONE);
            llScroll.setVisibility(View.VISIBLE);
        }

        // Payment mode is compared as text, so a numeric mode 1 and the string "1" map to the same
        // label.
        tvPaymentMethod.setText(getPayment_string(String.valueOf(invoiceResponse.getPayment_mode())));
        tvProviderName.setText(invoiceResponse.getProvider_name());

        // Trip time is parsed with the shared server format and shown as day.month.four-digit-year
        // and 24-hour HH:mm. On a ParseException both labels keep their layout text.
        SimpleDateFormat webFormat = ParseContent.getInstance().webFormat;
        SimpleDateFormat Date_Format = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat Time_Format = new SimpleDateFormat("HH:mm");

        try {
            tvTripDate.setText(Date_Format.format(webFormat.parse(invoiceResponse.getTrip_time())));
            tvTime.setText(Time_Format.format(webFormat.parse(invoiceResponse.getTrip_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Trip type "0" uses only the admin and driver company data; company_detail and
        // master_company_detail are not read.
        if (invoiceResponse.getTrip_type().equalsIgnoreCase("0")) {
            // The customer sees the admin as the only party, with llQatchDetail hidden and the
            // full trip total.
            if (isCustomerInvoice) {
                tvCustomerName.setText(invoiceResponse.getUser_name());
                setAllAmount(invoiceResponse.getTrip_total());
                llQatchDetail.setVisibility(View.GONE);

                tvCName.setText(invoiceResponse.getMaster_admin_name());
                tvCAddress.setText(invoiceResponse.getMaster_admin_address());
                tvCBTW.setText("BTW- " + invoiceResponse.getMaster_admin_btw());
                tvCKVK.setText("KVK- " + invoiceResponse.getMaster_admin_kvk());
                tvCIBAN.setText("IBAN- " + invoiceResponse.getMaster_admin_iban());
                tvCPhone.setText("" + invoiceResponse.getMaster_admin_phone());
                tvCCity.setText(invoiceResponse.getMaster_admin_city());
            } else {
                tvCustomerName.setVisibility(View.INVISIBLE);
                setAllAmount(invoiceResponse.getProvider_service_fee());

                tvCName.setText(invoiceResponse.getDriver_company_name());
                tvCAddress.setText(invoiceResponse.getDriver_company_address());
                tvCBTW.setText("BTW- " + invoiceResponse.getDriver_company_btw());
                tvCKVK.setText("KVK- " + invoiceResponse.getDriver_company_kvk());
                tvCIBAN.setText("IBAN- " + invoiceResponse.getDriver_company_iban());
                tvCPhone.setText(invoiceResponse.getDriver_company_phone());
                tvCCity.setText(invoiceResponse.getDriver_company_city());

                tvQName.setText(invoiceResponse.getMaster_admin_name());
                tvQAddress.setText(invoiceResponse.getMaster_admin_address());
                tvQBTW.setText("BTW- " + invoiceResponse.getMaster_admin_btw());
                tvQKVK.setText("KVK- " + invoiceResponse.getMaster_admin_kvk());
                tvQIBAN.setText("IBAN- " + invoiceResponse.getMaster_admin_iban());
                tvQPhone.setText(invoiceResponse.getMaster_admin_phone());
                tvQCity.setText(invoiceResponse.getMaster_admin_city());
            }
        } else {

            // Both checks must hold: the current provider equals trip_type_id as text, and the two
            // intent company values are equal. Then the customer is billed the trip total by the
            // driver company alone.
            if (invoiceResponse.getCurrentProvider().equalsIgnoreCase(invoiceResponse.getTrip_type_id()) && (origin_Company == company_Type)) {
                llQatchDetail.setVisibility(View.GONE);

                tvCustomerName.setText(invoiceResponse.getUser_name());
                setAllAmount(invoiceResponse.getTrip_total());

                tvCName.setText(invoiceResponse.getDriver_company_name());
                tvCAddress.setText(invoiceResponse.getDriver_company_address());
                tvCBTW.setText("BTW- " + invoiceResponse.getDriver_company_btw());
                tvCKVK.setText("KVK- " + invoiceResponse.getDriver_company_kvk());
                tvCIBAN.setText("IBAN- " + invoiceResponse.getDriver_company_iban());
                tvCPhone.setText(invoiceResponse.getDriver_company_phone());
                tvCCity.setText(invoiceResponse.getDriver_company_city());
            } else if (isMain) {
                if (isCustomerInvoice) {
                    tvCustomerName.setText(invoiceResponse.getUser_name());
                    setAllAmount(invoiceResponse.getTrip_total());
                    llQatchDetail.setVisibility(View.GONE);

                    tvCName.setText(invoiceResponse.getCompany_name());
                    tvCAddress.setText(invoiceResponse.getCompany_address());
                    tvCBTW.setText("BTW- " + invoiceResponse.getCompany_btw());
                    tvCKVK.setText("KVK- " + invoiceResponse.getCompany_kvk());
                    tvCIBAN.setText("IBAN- " + invoiceResponse.getCompany_iban());
                    tvCPhone.setText(invoiceResponse.getCompany_phone());
                    tvCCity.setText(invoiceResponse.getCompany_city());
                } else {
                    tvCustomerName.setVisibility(View.INVISIBLE);
                    setAllAmount(invoiceResponse.getProvider_service_fee());

                    tvCName.setText(invoiceResponse.getDriver_company_name());
                    tvCAddress.setText(invoiceResponse.getDriver_company_address());
                    tvCBTW.setText("BTW- " + invoiceResponse.getDriver_company_btw());
                    tvCKVK.setText("KVK- " + invoiceResponse.getDriver_company_kvk());
                    tvCIBAN.setText("IBAN- " + invoiceResponse.getDriver_company_iban());
                    tvCPhone.setText(invoiceResponse.getDriver_company_phone());
                    tvCCity.setText(invoiceResponse.getDriver_company_city());

                    tvQName.setText(invoiceResponse.getCompany_name());
                    tvQAddress.setText(invoiceResponse.getCompany_address());
                    tvQBTW.setText("BTW- " + invoiceResponse.getCompany_btw());
                    tvQKVK.setText("KVK- " + invoiceResponse.getCompany_kvk());
                    tvQIBAN.setText("IBAN- " + invoiceResponse.getCompany_iban());
                    tvQPhone.setText(invoiceResponse.getCompany_phone());
                    tvQCity.setText(invoiceResponse.getCompany_city());
                }
            } else if (invoiceResponse.getMaster_name() != null) {
                // Names are compared ignoring case. When the master company is also the driver
                // company, it appears first, company_detail appears second, and the service fee is
                // billed whatever isCustomerInvoice is.
                if (invoiceResponse.getMaster_name().equalsIgnoreCase(invoiceResponse.getDriver_company_name())) {
                    tvCustomerName.setVisibility(View.INVISIBLE);

                    setAllAmount(invoiceResponse.getProvider_service_fee());
                    tvCName.setText(invoiceResponse.getMaster_name());
                    tvCAddress.setText(invoiceResponse.getMaster_address());
                    tvCBTW.setText("BTW- " + invoiceResponse.getMaster_btw());
                    tvCKVK.setText("KVK- " + invoiceResponse.getMaster_kvk());
                    tvCIBAN.setText("IBAN- " + invoiceResponse.getMaster_iban());
                    tvCPhone.setText(invoiceResponse.getMaster_phone());
                    tvCCity.setText(invoiceResponse.getMaster_city());

                    tvQName.setText(invoiceResponse.getCompany_name());
                    tvQAddress.setText(invoiceResponse.getCompany_address());
                    tvQBTW.setText("BTW- " + invoiceResponse.getCompany_btw());
                    tvQKVK.setText("KVK- " + invoiceResponse.getCompany_kvk());
                    tvQIBAN.setText("IBAN- " + invoiceResponse.getCompany_iban());
                    tvQPhone.setText(invoiceResponse.getCompany_phone());
                    tvQCity.setText(invoiceResponse.getCompany_city());
                } else {
                    // With a distinct master company, customers get the master company first and
                    // company_detail second with the trip total. Drivers get their own company
                    // first and the master company second with the fee.
                    if (isCustomerInvoice) {
                        tvCustomerName.setText(invoiceResponse.getUser_name());
                        tvCustomerName.setVisibility(View.GONE);
                        setAllAmount(invoiceResponse.getTrip_total());
                        llQatchDetail.setVisibility(View.VISIBLE);

                        tvCName.setText(invoiceResponse.getMaster_name());
                        tvCAddress.setText(invoiceResponse.getMaster_address());
                        tvCBTW.setText("BTW- " + invoiceResponse.getMaster_btw());
                        tvCKVK.setText("KVK- " + invoiceResponse.getMaster_kvk());
                        tvCIBAN.setText("IBAN- " + invoiceResponse.getMaster_iban());
                        tvCPhone.setText(invoiceResponse.getMaster_phone());
                        tvCCity.setText(invoiceResponse.getMaster_city());

                        tvQName.setText(invoiceResponse.getCompany_name());
                        tvQAddress.setText(invoiceResponse.getCompany_address());
                        tvQBTW.setText("BTW- " + invoiceResponse.getCompany_btw());
                        tvQKVK.setText("KVK- " + invoiceResponse.getCompany_kvk());
                        tvQIBAN.setText("IBAN- " + invoiceResponse.getCompany_iban());
                        tvQPhone.setText(invoiceResponse.getCompany_phone());
                        tvQCity.setText(invoiceResponse.getCompany_city());
                    } else {
                        tvCustomerName.setVisibility(View.INVISIBLE);
                        setAllAmount(invoiceResponse.getProvider_service_fee());

                        tvCName.setText(invoiceResponse.getDriver_company_name());
                        tvCAddress.setText(invoiceResponse.getDriver_company_address());
                        tvCBTW.setText("BTW- " + invoiceResponse.getDriver_company_btw());
                        tvCKVK.setText("KVK- " + invoiceResponse.getDriver_company_kvk());
                        tvCIBAN.setText("IBAN- " + invoiceResponse.getDriver_company_iban());
                        tvCPhone.setText(invoiceResponse.getDriver_company_phone());
                        tvCCity.setText(invoiceResponse.getDriver_company_city());

                        tvQName.setText(invoiceResponse.getMaster_name());
                        tvQAddress.setText(invoiceResponse.getMaster_address());
                        tvQBTW.setText("BTW- " + invoiceResponse.getMaster_btw());
                        tvQKVK.setText("KVK- " + invoiceResponse.getMaster_kvk());
                        tvQIBAN.setText("IBAN- " + invoiceResponse.getMaster_iban());
                        tvQPhone.setText(invoiceResponse.getMaster_phone());
                        tvQCity.setText(invoiceResponse.getMaster_city());
                    }
                }
            } else {
                // Without master company data, the admin takes the master role. Customers get
                // admin first and company_detail second; drivers get driver company first and
                // admin second.
                if (isCustomerInvoice) {
                    tvCustomerName.setText(invoiceResponse.getUser_name());
                    tvCustomerName.setVisibility(View.GONE);
                    llQatchDetail.setVisibility(View.VISIBLE);
                    setAllAmount(invoiceResponse.getTrip_total());

                    tvCName.setText(invoiceResponse.getMaster_admin_name());
                    tvCAddress.setText(invoiceResponse.getMaster_admin_address());
                    tvCBTW.setText("BTW- " + invoiceResponse.getMaster_admin_btw());
                    tvCKVK.setText("KVK- " + invoiceResponse.getMaster_admin_kvk());
                    tvCIBAN.setText("IBAN- " + invoiceResponse.getMaster_admin_iban());
                    tvCPhone.setText(invoiceResponse.getMaster_admin_phone());
                    tvCCity.setText(invoiceResponse.getMaster_admin_city());


                    tvQName.setText(invoiceResponse.getCompany_name());
                    tvQAddress.setText(invoiceResponse.getCompany_address());
                    tvQBTW.setText("BTW- " + invoiceResponse.getCompany_btw());
                    tvQKVK.setText("KVK- " + invoiceResponse.getCompany_kvk());
                    tvQIBAN.setText("IBAN- " + invoiceResponse.getCompany_iban());
                    tvQPhone.setText(invoiceResponse.getCompany_phone());
                    tvQCity.setText(invoiceResponse.getCompany_city());
                } else {

                    tvCustomerName.setVisibility(View.INVISIBLE);
                    llQatchDetail.setVisibility(View.VISIBLE);
                    setAllAmount(invoiceResponse.getProvider_service_fee());

                    tvCName.setText(invoiceResponse.getDriver_company_name());
                    tvCAddress.setText(invoiceResponse.getDriver_company_address());
                    tvCBTW.setText("BTW- " + invoiceResponse.getDriver_company_btw());
                    tvCKVK.setText("KVK- " + invoiceResponse.getDriver_company_kvk());
                    tvCIBAN.setText("IBAN- " + invoiceResponse.getDriver_company_iban());
                    tvCPhone.setText(invoiceResponse.getDriver_company_phone());
                    tvCCity.setText(invoiceResponse.getDriver_company_city());

                    tvQName.setText(invoiceResponse.getMaster_admin_name());
                    tvQAddress.setText(invoiceResponse.getMaster_admin_address());
                    tvQBTW.setText("BTW- " + invoiceResponse.getMaster_admin_btw());
                    tvQKVK.setText("KVK- " + invoiceResponse.getMaster_admin_kvk());
                    tvQIBAN.setText("IBAN- " + invoiceResponse.getMaster_admin_iban());
                    tvQPhone.setText(invoiceResponse.getMaster_admin_phone());
                    tvQCity.setText(invoiceResponse.getMaster_admin_city());
                }
            }
        }
    }

    /**
     * Fetches a base64 PDF as JSON, writes it under the app's external files area named by
     * invoiceNo, sets pdfPath and loads it into the PDFView. Every failure path dismisses the
     * dialog and shows the same toast.
     */
    private void downloadInvoice(String requestID) {
        String url;
        // The dialog cannot be cancelled and is dismissed by the viewer's load or error callback
        // below, or when the download or file write fails.
        ProgressDialog progDailog = ProgressDialog.show(this, "Loading","Please wait...", true);
        progDailog.setCancelable(false);
        progDailog.show();
        // ispassinvoice selects the query key. The same id becomes invoiceId on the flag path and
        // connectedId when called from setTripData.
        if (ispassinvoice) {
            url =  Const.getProvider_url() + "provider/downloadInvoices?invoiceId=" + requestID + "&json=true";
        } else {
            url = Const.getProvider_url() + "provider/downloadInvoices?connectedId=" + requestID + "&json=true";
        }
        System.out.println("url>>in>>>"+url);
        // The session token and provider id from preferences go as headers, with a fixed app
        // version and type.
        AndroidNetworking.get(url)
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // getBoolean throws JSONException for a missing or non-boolean
                            // success, which lands in the first catch below.
                            if (response.getBoolean("success")) {
                                System.out.println("base>>>"+response.getString("base64"));
                                System.out.println("invono>>>"+response.getString("invoiceNo"));
                                // The decoded bytes are written unchanged, so the server must send
                                // a complete PDF file as one base64 string.
                                byte[] decodedString = Base64.decode(response.getString("base64"), Base64.DEFAULT);
                                String invo_no = response.getString("invoiceNo");
                                File folder = new File(String.valueOf(getExternalFilesDir("QatchPartner")));
                                // pdfPath is assigned before the write. From here on convertToPDF
                                // shares this file and never renders the layout.
                                pdfPath = folder+ "/" + invo_no + ".pdf";
                                System.out.println("comessssssssssssssss>>>"+pdfPath);
                                // FileOutputStream replaces any existing file with the same
                                // invoice number.
                                FileOutputStream os = new FileOutputStream(new File(pdfPath));
                                os.write(decodedString);
                                os.close();
                                System.out.println("comessssssssssssssss>>>"+pdfPath);
                                System.out.println("comessssssssssssssss>>>"+web_view.getVisibility());
                                // Pages scroll vertically with no gaps, each fitted to the view
                                // width, without snapping or fling.
                                web_view.fromFile(new File(pdfPath))
                                        .swipeHorizontal(false)
                                        .onLoad(new OnLoadCompleteListener() {
                                            @Override
                                            public void loadComplete(int nbPages) {
                                                // The dialog closes only once the viewer reports a
                                                // loaded document, not when the file write finishes.
                                                progDailog.dismiss();
                                                System.out.println("comessssssssssssssss");
                                            }
                                        })
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable t) {
                                                // A file the viewer cannot open is reported with the
                                                // same toast as a missing server file.
                                                Log.d("errorr::::", "" + t.getMessage());
                                                progDailog.dismiss();
                                                Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);

                                            }
                                        })
                                        .spacing(0)
                                        .autoSpacing(false)
                                        .linkHandler(new DefaultLinkHandler(web_view))
                                        .pageFitPolicy(FitPolicy.WIDTH)
                                        .fitEachPage(false)
                                        .pageSnap(false)
                                        .pageFling(false)
                                        .nightMode(false)
                                        .load();

                            } else {
                                // success false means no file is written and pdfPath keeps its
                                // previous value.
                                progDailog.dismiss();
                                Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);
                            }

                        } catch (JSONException e) {
                            // The JSON, missing-file and I/O failures are all handled alike: stack
                            // trace, dialog dismissed, toast.
                            e.printStackTrace();
                            progDailog.dismiss();
                            Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            progDailog.dismiss();
                            Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                            progDailog.dismiss();
                            Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP errors from the library also end with the dialog
                        // dismissed and the toast.
                        System.out.println("base>>>"+error.getMessage());
                        progDailog.dismiss();
                        Utils.showToast("File Not Found On Server!", PDFInvoiceActivity.this);
                    }
                });
    }

    /**
     * Builds an 18-character string from the 36 uppercase letters and digits using
     * java.util.Random.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            // nextFloat is in [0, 1), so the index is 0 to 35. For example, 0.5 times 36 gives
            // index 18, and the index never reaches the string length.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }

    /**
     * Splits a gross amount into net and tax at 9%: net = total × 100 / 109, and tax is the
     * remainder. For example, 21.80 gives 20.00 and 1.80. All values are formatted with
     * twoDigitDecimalFormat plus the euro label.
     */
    private void setAllAmount(Double amount) {
        Double total, cost, taxCost;
        // A null amount counts as zero, so all three labels show zero values.
        total = (amount == null ? 0D : amount);
        cost = total * 100 / 109;
        taxCost = total - cost;
        // Driver invoices with payment mode "1" ignore the amount argument. They use the trip
        // total minus the service fee, with 21% tax added, all shown negative.
        if (isCustomerInvoice == false && invoiceResponse.getPayment_mode().equalsIgnoreCase(String.valueOf(1))) {
            double price = invoiceResponse.getTrip_total();
            double grand = invoiceResponse.getProvider_service_fee();
            // Example: trip total 60 and service fee 10 give a subtotal of 50, tax 10.5 and total
            // 60.5. After negation these show as -50, -10.5 and -60.5.
            Double subTotal = price - grand;
            Double taxEx = subTotal * 21 / 100;
            Double taxIn = subTotal + taxEx;

            subTotal = 0 - subTotal;
            taxEx = 0 - taxEx;
            taxIn = 0 - taxIn;

            tvAmount1.setText(parseContent.twoDigitDecimalFormat.format(subTotal) + " " + getResources().getString(R.string.text_euro));
            tvAmount2.setText(parseContent.twoDigitDecimalFormat.format(taxEx) + " " + getResources().getString(R.string.text_euro));
            tvTotal.setText(parseContent.twoDigitDecimalFormat.format(taxIn) + " " + getResources().getString(R.string.text_euro));

            // The second label set copies the formatted text, so both sets always match.
            tvAmount_1.setText(tvAmount1.getText().toString());
            tvAmount_2.setText(tvAmount2.getText().toString());
            tvTotal_.setText(tvTotal.getText().toString());

        } else {

            tvAmount1.setText(parseContent.twoDigitDecimalFormat.format(cost) + " " + getResources().getString(R.string.text_euro));
            tvAmount2.setText(parseContent.twoDigitDecimalFormat.format(taxCost) + " " + getResources().getString(R.string.text_euro));
            tvTotal.setText(parseContent.twoDigitDecimalFormat.format(total) + " " + getResources().getString(R.string.text_euro));
            tvAmount_1.setText(tvAmount1.getText().toString());
            tvAmount_2.setText(tvAmount2.getText().toString());
            tvTotal_.setText(tvTotal.getText().toString());
        }

    }

    /**
     * Mode "1" gives text_contant, "2" and "0" give text_Kaart, "3" gives text_on_invoice, and any
     * other value gives an empty string.
     */
    private String getPayment_string(String paymentMode) {
        String str = "";
        if (paymentMode.equalsIgnoreCase(String.valueOf(1))) {
            str = getResources().getString(R.string.text_contant);
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(2)) || paymentMode.equalsIgnoreCase(String.valueOf(0))) {
            str = getResources().getString(R.string.text_Kaart);
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(3))) {
            str = getResources().getString(R.string.text_on_invoice);
        }
        return str;
    }

    /**
     * Renders llScroll at its current size into a one-page PdfDocument with a page the size of the
     * bitmap. It writes the file to a fixed name in a pdf folder of the app's external files dir,
     * replacing any earlier render, and points pdfPath at it.
     */
    private void createPdf() {
        PdfDocument pdfDocument = new PdfDocument();

        // Bitmap.createBitmap throws on a zero width or height, so llScroll must already be laid
        // out. convertToPDF calls this only while llScroll is visible.
        Bitmap b = getBitmapFromView(llScroll, llScroll.getHeight(), llScroll.getWidth());
        // Page size equals the bitmap size, so one layout pixel maps to one PDF point and a tall
        // invoice becomes one tall page.
        PdfDocument.PageInfo pi = new PdfDocument.PageInfo.Builder(b.getWidth(), b.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pi);

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // The page is filled white before the bitmap is drawn, so transparent areas of the layout
        // come out white.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);

        b = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(b, 0, 0, null);
        pdfDocument.finishPage(page);

        // getExternalFilesDir(null) is the app-specific external folder, so no other app's files
        // are touched.
        String targetPdf = getExternalFilesDir(null).getAbsolutePath() + "/pdf/";
        File dir;
        pdfPath = targetPdf + "Qatch.pdf";
        dir = new File(targetPdf);

        if (!dir.exists())
            dir.mkdirs();
        else {
            dir.delete();
            dir.mkdir();
        }
        // The fixed file name means each render overwrites the previous one.
        File filePath = new File(targetPdf, "Qatch.pdf");

        try {
            // A write failure is only printed. pdfPath is already set, so sharing still goes ahead
            // with that path.
            pdfDocument.writeTo(new FileOutputStream(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // close releases the document's resources after the write attempt, whether or not it
        // succeeded.
        pdfDocument.close();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of the given size. The view's background is drawn
     * first, or plain white when it has none, and then the view itself. Note the height-then-width
     * parameter order.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // view.draw paints the whole view, including content scrolled out of sight only if the
        // given size covers it; the caller passes the ScrollView's own height.
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Sends the PDF through a chooser. The content URI is built from pdfPath, while the passed
     * file supplies only the name for the MIME type; convertToPDF passes a File for the same path.
     */
    private void shareFile(File file) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        // FileProvider.getUriForFile throws IllegalArgumentException when the path lies outside
        // the roots configured for that authority.
        Uri fileWithinMyDir = FileProvider.getUriForFile(getApplicationContext(), "com.quataro.driver", new File(pdfPath));

        // The MIME type is guessed from the file name's extension, so both the downloaded and
        // rendered files, which end in .pdf, get the same type.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        intentShareFile.setType(type);
        intentShareFile.putExtra(Intent.EXTRA_STREAM, fileWithinMyDir);

        // createChooser lets the user pick the receiving app; the URI is the only payload.
        startActivity(Intent.createChooser(intentShareFile, "Share Invoice"));
    }
}
