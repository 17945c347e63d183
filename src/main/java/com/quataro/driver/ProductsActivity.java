/*
 * Shows a partner two tabbed lists from the provider API: products open for enrollment, loaded
 * page by page, and the partner's own product requests, grouped into purchased, awaiting approval
 * and approved-but-unpaid sections. Tapping an entry either downloads its contract PDF with Ion
 * into app storage and previews it in a PDFView with a terms checkbox and a proceed button, or,
 * when the entry's signature flag is set, creates a signing envelope through the signeasyAPI
 * client and opens the returned signing URL in WebViewActivity. The fields pdfPath, poslist,
 * productshoww, productshow and isProductList carry the state of the last preview over to the
 * proceed button. Each request-list load also looks for an approved request whose signed copy
 * exists but has no file yet, downloads that signed PDF and uploads it, and the upload triggers
 * another refresh.
 */
package com.quataro.driver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.tabs.TabLayout;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.quataro.driver.adapter.AdapterProduct;
import com.quataro.driver.adapter.AdapterProductRequest;
import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.components.CustomDialogSuccess;
import com.quataro.driver.components.CustomDialogVehicleNo;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.Product;
import com.quataro.driver.models.datamodels.ProductRequest;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.ProductListRequestResponse;
import com.quataro.driver.models.responsemodels.ProductListResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.RecyclerSectionItemDecoration;
import com.quataro.driver.utils.Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseAppCompatActivity, which supplies preferenceHelper, the toolbar helpers and the
 * abstract callbacks for network, GPS, admin approval and the back arrow that are implemented near
 * the end of this class.
 */
public class ProductsActivity extends
        BaseAppCompatActivity {
    /**
     * Used only as the log tag when the reflective font swap in replaceFont fails.
     */
    private String TAG = "EarningActivity";
    /**
     * Tab codes equal the tab position plus one, so position 0 gives LIST_TAB and position 1 gives
     * PAY_TAB; refresh treats any value other than LIST_TAB as the request list.
     */
    private static final int LIST_TAB = 1;
    private static final int PAY_TAB = 2;

    /**
     * Starts as LIST_TAB to match the first tab added in onCreate, so the first onResume refresh
     * loads the product list.
     */
    private int current_type = LIST_TAB;
    AdapterProduct adapterProduct;
    /**
     * Pagination state: currentPage is the last page requested, isLastPage becomes true when a
     * page comes back empty, and loading is set true only after a page arrives, so a single scroll
     * to the bottom cannot start two requests at once.
     */
    int currentPage = 1;
    boolean isLastPage = false;
    boolean loading = false;
    public ParseContent parseContent;
    /**
     * Set by the signing result callback so that the next onResume skips its own refresh, leaving
     * the delayed refresh in that callback as the only reload.
     */
    private boolean from_signature = false;
    List<ProductRequest> productRequests;
    ActivityResultLauncher<Intent> launcher;
    /**
     * Index of the product whose preview was opened from the product list; callForEnroll and
     * sentProductRequest use it to name and remove that row after a successful request.
     */
    int poslist = 0;
    /**
     * True when the open preview came from the product list and false when it came from the
     * request list; the proceed button and the close icon branch on it.
     */
    boolean isProductList = false;
    String urlpdf = "";
    /**
     * Local path of the most recently downloaded preview PDF; every preview overwrites it, and
     * both sentProductRequest and the proceed button upload whatever file it names at the time.
     */
    String pdfPath = "";
    /**
     * productshow is the request chosen in the request list, productshoww the product chosen in
     * the product list; each stays set after the preview closes.
     */
    ProductRequest productshow;
    Product productshoww;
    /**
     * Scratch values filled by the scroll listener on each downward scroll to decide whether the
     * end of the list is on screen.
     */
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    List<Product> productList;
    private RecyclerView rvProducts,rvProductsStatus;
    private PDFView web_view;
    private LinearLayoutCompat llPdfView;
    /**
     * Shared by rvProducts and the scroll listener, which queries it for child count and first
     * visible position.
     */
    LinearLayoutManager manager;
    private MyFontEdittextView etSearchProduct;
    private LinearLayoutCompat llBottomView;
    private MyFontTextView tvPreviewName;
    private CheckBox cbTerms;
    private MyFontTextView tvTermsCo;
    private MyFontButton btnProceed;
    private AppCompatImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_active);
        // Loads the bundled Roboto asset and writes it into the static Typeface.MONOSPACE field,
        // so the change applies to every later lookup of that field in the process.
        setDefaultFont(this, "MONOSPACE", "fonts/Roboto_Regular_0.ttf");
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_products));
        // Both lists are created once here and handed to adapters and the section decoration, so
        // later code refills them with clear and addAll instead of assigning new lists.
        productRequests = new ArrayList<>();
        productList = new ArrayList<>();
        rvProducts = findViewById(R.id.rvProducts);
        rvProductsStatus = findViewById(R.id.rvProductsStatus);
        web_view = findViewById(R.id.pdfView);
        llPdfView = findViewById(R.id.llPdfView);
        etSearchProduct = findViewById(R.id.etSearchProduct);
        llBottomView = findViewById(R.id.llBottomView);
        tvPreviewName = findViewById(R.id.tvPreviewName);
        cbTerms = findViewById(R.id.cbTerms);
        tvTermsCo = findViewById(R.id.tvTermsCo);
        btnProceed = findViewById(R.id.btnProceed);
        ivClose = findViewById(R.id.ivClose);

        // The request list gets its own layout manager; only rvProducts uses the shared manager
        // because only it pages.
        rvProductsStatus.setLayoutManager(new LinearLayoutManager(ProductsActivity.this));

        manager = new LinearLayoutManager(this);
        rvProducts.setLayoutManager(manager);
        // onEnroll receives the row position and product from AdapterProduct; it either opens a
        // preview that ends in enrollment or, when the product's signature flag is set, starts the
        // signing flow.
        adapterProduct = new AdapterProduct(getApplicationContext(), productList) {
            @Override
            public void onEnroll(int poslistt, Product productshoww) {
                poslist = poslistt;
                System.out.println("signature>>>>" + productshoww.getSignature());
                // A false signature flag means the contract is previewed here and accepted with
                // the terms checkbox; a true flag sends the product id and field id to
                // genratePDFID instead.
                if (!productshoww.getSignature()) {
                    ProductsActivity.this.productshoww = productshoww;
                    urlpdf = Const.getProvider_url() + productshoww.getFile();
                    Log.d("FIELS", urlpdf);
                    // An empty file name leaves the views unchanged and only shows the error
                    // dialog, so no download is started and pdfPath keeps its previous value.
                    if (TextUtils.isEmpty(productshoww.getFile())) {
                        String title = getResources().getString(R.string.text_error);
                        String btnText = "Sorry the contract seems to be missing / corrupted, Please contact Partner or try again later";
                        new CustomDialogSuccess(ProductsActivity.this, title, btnText ) {
                            @Override
                            public void doWithEnable() {
                                dismiss();
                            }
                        }.show();
                    }else {
                        // Hides both lists and shows the PDF pane plus the bottom bar;
                        // isProductList set true makes proceed call callForEnroll and makes the
                        // close icon return to the product list.
                        rvProductsStatus.setVisibility(View.GONE);
                        rvProducts.setVisibility(View.GONE);
                        llPdfView.setVisibility(View.VISIBLE);
                        llBottomView.setVisibility(View.VISIBLE);
                        isProductList = true;
                        // Each preview gets a fresh 18-character name under the app's external
                        // files folder, so earlier preview files are never overwritten, and
                        // pdfPath points at the new one.
                        String random = getSaltString();
                        File mPath = new File(getExternalFilesDir("QatchPartner") + "");
                        pdfPath = mPath + "/" + random + ".pdf";
                        AppLog.Log("VideoURIPlayVideo==>", pdfPath);
                        tvPreviewName.setText("Preview: "+productshoww.getLable());


                        // The dialog cannot be cancelled and is dismissed only by the PDFView
                        // load-complete or error listener below.
                        final ProgressDialog progDailog = ProgressDialog.show(ProductsActivity.this, "Loading", "Please wait...",
                                true);
                        progDailog.setCancelable(false);
                        progDailog.show();

                        // Ion streams the contract URL into the file at pdfPath, then calls
                        // onCompleted with that file; the progress callback only prints byte
                        // counts.
                        Ion.with(ProductsActivity.this)
                                .load(urlpdf)
                                .progressBar(new ProgressBar(ProductsActivity.this))
                                .progress(new ProgressCallback() {
                                    @Override
                                    public void onProgress(long downloaded, long total) {
                                        System.out.println("" + downloaded + " / " + total);
                                    }
                                })
                                .write(new File(pdfPath))
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File file) {

                                        // Renders the downloaded file in the PDFView as vertically
                                        // scrolling pages fitted to the view width; the exception
                                        // argument of onCompleted is not examined here, so a
                                        // failed render surfaces only through onError.
                                        web_view.fromFile(file)
                                                .swipeHorizontal(false)
                                                .onLoad(new OnLoadCompleteListener() {
                                                    @Override
                                                    public void loadComplete(int nbPages) {
                                                        progDailog.dismiss();
                                                    }
                                                })
                                                .onError(new OnErrorListener() {
                                                    @Override
                                                    public void onError(Throwable t) {
                                                        // On a render error the view goes back to the
                                                        // product list and hides the bottom bar, so proceed
                                                        // cannot act on a file that did not open.
                                                        Log.d("errorr::::", "" + t.getMessage());
                                                        progDailog.dismiss();
                                                        rvProductsStatus.setVisibility(View.GONE);
                                                        rvProducts.setVisibility(View.VISIBLE);
                                                        llPdfView.setVisibility(View.GONE);
                                                        llBottomView.setVisibility(View.GONE);
                                                        Utils.showToast("File Not Found On Server!",ProductsActivity.this);
                                                    }
                                                })
                                                .spacing(0) // in dp
                                                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                                                .linkHandler(new DefaultLinkHandler(web_view))
                                                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                                                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                                .pageSnap(false) // snap pages to screen boundaries
                                                .pageFling(false) // make a fling change only a single page like ViewPager
                                                .nightMode(false)
                                                .load();

                                        AppLog.Log("file====check", String.valueOf(file));
                                    }
                                });
                    }
                } else {
                    // Products with the signature flag set skip the preview and go straight to
                    // envelope creation, with the product id passed where genratePDFID expects a
                    // request id.
                    genratePDFID(productshoww.getId(), productshoww.getFieldId());
                }
            }
        };
        rvProducts.setAdapter(adapterProduct);
        etSearchProduct.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (adapterProduct != null) {
                    // Each keystroke runs the adapter's own Filter over the loaded products; pages
                    // that have not been loaded yet are not searched.
                    adapterProduct.getFilter().filter(charSequence);
                } else {
                    Log.d("filter", "no filter availible");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        productTabs = findViewById(R.id.productTabs);
        productTabs.addTab(productTabs.newTab().setText(getResources().getString(R.string.text_product_list)));
        productTabs.addTab(productTabs.newTab().setText(getResources().getString(R.string.text_purchased_product)));
        productTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position maps straight to a tab code (0 to LIST_TAB, 1 to PAY_TAB),
                // and refresh reloads that tab from the server every time a tab is selected.
                current_type = productTabs.getSelectedTabPosition() + 1;
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the next page when the user scrolls down far enough that the last loaded row is on
        // screen. Example: 8 visible rows starting at position 12 with 20 rows loaded gives 8 + 12
        // >= 20, so the next page is requested.
        rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls are ignored, so paging only advances while moving toward the end
                // of the list.
                if (dy > 0) {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // loading is cleared before the request and set again only by a
                            // successful response or by the failure rollback, which keeps a slow
                            // response from being requested twice.
                            loading = false;
                            currentPage++;
                            // currentPage is still advanced when isLastPage is true, but loading
                            // stays false, so no further page is fetched until refresh starts
                            // again from page 1.
                            if (!isLastPage)
                                product_list(currentPage);
                        }
                    }
                }
            }
        });


        // Registered in onCreate because AndroidX accepts registerForActivityResult only before
        // the activity is started; genratePDFLink later launches WebViewActivity through it.
        launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // Only RESULT_OK reacts; any other result leaves from_signature
                                // false, so the following onResume performs the usual refresh.
                                if (result.getResultCode() == RESULT_OK) {
                                    from_signature = true;
                                    Utils.showCustomProgressDialog(ProductsActivity.this, "", false, null);
                                    // Waits 500 ms before refresh reloads the current tab, giving
                                    // the signing step time to settle before the list is fetched
                                    // again.
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        refresh();
                                    }, 500);

                                }
                            }
                        });
        // Closes the PDF pane and shows the list that opened it, using isProductList to choose
        // between the product list and the request list.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isProductList){
                    rvProductsStatus.setVisibility(View.GONE);
                    rvProducts.setVisibility(View.VISIBLE);
                    llPdfView.setVisibility(View.GONE);
                }else {
                    rvProductsStatus.setVisibility(View.VISIBLE);
                    rvProducts.setVisibility(View.GONE);
                    llPdfView.setVisibility(View.GONE);
                }

            }
        });
        // Terms text comes only from productshow, the request chosen in the request list; when it
        // is null or its terms are empty, the tap does nothing.
        tvTermsCo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productshow != null && !TextUtils.isEmpty(productshow.getProduct_terms_and_condition())) {
                    new AlertDialog.Builder(ProductsActivity.this)
                            .setTitle("Terms and Conditions")
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("No", null).setMessage(productshow.getProduct_terms_and_condition()).show();
                }
            }
        });

        // Proceed requires the terms checkbox; the previewed contract is then either enrolled as a
        // new product request or uploaded against the chosen existing request.
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTerms.isChecked()) {
                    if (isProductList) {
                        // Reuses the row position and product saved when the product-list preview
                        // was opened.
                        callForEnroll(poslist, productshoww);
                    } else {
                        // When no request has been chosen yet, the tap does nothing.
                        if (productshow != null) {
                            String pdf = String.valueOf(getApplicationContext().getExternalFilesDir("").getPath());
                            long millis = System.currentTimeMillis();
                            // Uploads the PDF that the last preview downloaded to pdfPath as the
                            // file for the chosen request.
                            submit_product_request(productshow.get_id(), pdfPath);
                        }
                    }

                } else {
                    Utils.showToast("Please accept Terms and Conditions.", ProductsActivity.this);
                }
            }
        });
    }


    /**
     * Asks for the number of vehicles and sends the product request, but only when Utils reports
     * an offline upgrade subscription; without one it opens UpgradeActivity.
     */
    private void callForEnroll(int pos, Product product) {
        Log.d("isProductOffers:::", preferenceHelper.chk("isExclusiveProductOffers") ? preferenceHelper.getisExclusiveProductOffers() : "");

        if (Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {
            CustomDialogVehicleNo customDialogVehicleNo = new CustomDialogVehicleNo(ProductsActivity.this) {
                @Override
                public void doWithEnable(EditText et_numOfvehicle) {
                    String numOfvehicle = et_numOfvehicle.getText().toString();
                    // Empty input keeps the dialog open and shows a toast; any non-empty text is
                    // sent as entered, and the dialog closes once the request has been started.
                    if (!numOfvehicle.isEmpty()) {
                        sentProductRequest(product.getId(), pos, numOfvehicle);
                        dismiss();
                    } else {
                        Utils.showToast(getString(R.string.msg_enter_number_of_vehicle), ProductsActivity.this);
                    }
                }

                @Override
                public void doWithDisable() {
                    dismiss();
                }
            };
            customDialogVehicleNo.show();
        } else {
            // Slides the upgrade screen in from the right, the reverse of the animation used in
            // onBackPressed.
            startActivity(new Intent(this, UpgradeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }


    }

    @Override
    protected boolean isValidate() {
        // Returns false, so this screen reports no valid state through the base validation hook.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume except the one that follows a successful signing result, and
        // then clears the flag so later resumes refresh again.
        if (!from_signature) refresh();
        from_signature = false;
    }

    // Reloads the list that belongs to the selected tab
    private void refresh() {
        // The page argument is passed directly to product_list, which clears the list for page 1,
        // so resetting currentPage after the call still leaves paging starting from page 1.
        if (current_type == LIST_TAB) {
            rvProductsStatus.setVisibility(View.GONE);
            llPdfView.setVisibility(View.GONE);
            rvProducts.setVisibility(View.VISIBLE);
            product_list(1);
            currentPage = 1;
        } else {
            // The request list is reloaded in full; there is no paging on this tab.
            product_request_list();
            rvProductsStatus.setVisibility(View.VISIBLE);
            rvProducts.setVisibility(View.GONE);
            llPdfView.setVisibility(View.GONE);
        }
    }

    private void setDefaultFont(Context ctx, String staticTypefaceFieldName, String fontAssetName) {
        // The asset path is relative to the app's assets folder; a missing asset makes
        // createFromAsset throw before replaceFont runs.
        Typeface regular = Typeface.createFromAsset(ctx.getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    // Overwrites a static Typeface field through reflection
    private void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            // The field is looked up on Typeface by name and written with a null receiver because
            // it is static; a missing field or denied access is logged, and the previous typeface
            // stays in place.
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            AppLog.handleException(TAG, e);
        } catch (IllegalAccessException e) {
            AppLog.handleException(TAG, e);
        }
    }

    /**
     * Every view on this screen has its own listener, so this override from the base class does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void goWithBackArrow() {
        // Routes the toolbar back arrow through onBackPressed so it gets the same exit animation.
        onBackPressed();
    }

    @Override
    public void onAdminApproved() {
        // Admin approval and decline are both handled by the base class helpers.
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Closes or opens the base class's no-internet dialog according to the new connection
        // state.
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {
        // Closes or opens the base class's GPS dialog according to the new GPS state.
        if (isConnected) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides in from the left on exit, the reverse of the forward transition used elsewhere.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends a multipart product request carrying the partner id, the product id, the vehicle count
     * and the preview PDF at pdfPath as the file part; on success it removes that product from the
     * list and switches to the requests tab.
     */
    private void sentProductRequest(String productId, int pos, String vehicleNumber) {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("partner_id", ApiClient.makeTextRequestBody(preferenceHelper.getPartner_id()));
        map.put("productId", ApiClient.makeTextRequestBody(productId));
        map.put("noOfVehicle", ApiClient.makeTextRequestBody(vehicleNumber));
        AppLog.Log("PDF_URL::", pdfPath);
        // The file part reads pdfPath, so this call depends on the preview opened in onEnroll
        // having downloaded the contract there first.
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).new_product_request_with_approve(ApiClient.makeMultipartRequestBody(this, pdfPath, "file"),
                map).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                Utils.hideCustomProgressDialog();
                // Both the parse helper's success check and the body's success flag must pass; any
                // other response only hides the progress dialog.
                if (ParseContent.getInstance().isSuccessful(response)) {
                    if (response.body().isSuccess()) {
                        Utils.hideCustomProgressDialog();
                        // The product label is read before the row is removed, since pos no longer
                        // refers to it afterwards.
                        Utils.showToast(getString(R.string.text_thank_you_interest, productList.get(pos).getLable()), getApplicationContext());
                        productList.remove(pos);
                        rvProducts.getAdapter().notifyItemRemoved(pos);
                        // Every remaining row is marked changed so that rows shifted up by the
                        // removal rebind with their new positions.
                        rvProducts.getAdapter().notifyItemRangeChanged(0, productList.size());
                        // Selecting tab 1 from the product-list tab fires onTabSelected, which
                        // sets PAY_TAB and refreshes, so the new request appears in the request
                        // list.
                        productTabs.getTabAt(1).select();
                    }
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable("UserRequestActivity", t);
            }
        });

    }

    // Loads one page of the product list
    private void product_list(int currentPage) {
        // Page 1 starts a fresh list; later pages append to what is already loaded.
        if (currentPage == 1)
            productList.clear();
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject map = new JSONObject();
        try {
            // partner_id and page form the whole request body; if building it fails, the progress
            // dialog is hidden, but the call is still sent with whatever was put into the body.
            map.put("partner_id", preferenceHelper.getPartner_id());
            map.put("page", currentPage);
        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
        }
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getProduct_list(ApiClient.makeJSONRequestBody(map)).enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                Utils.hideCustomProgressDialog();
                // A missing body or a false success flag changes nothing, so loading stays false
                // and scrolling will not request another page until the next refresh.
                if (response.body() != null && response.body().getSuccess()) {
                    // An empty page marks the end of the list: for example, if page 4 returns zero
                    // products, isLastPage becomes true and no page 5 is requested.
                    isLastPage = !(response.body().getProducts().size() > 0);
                    productList.addAll(response.body().getProducts());
                    rvProducts.getAdapter().notifyDataSetChanged();
                    // Re-arms the scroll listener, so the next scroll that reaches the bottom asks
                    // for the following page.
                    loading = true;
                }

            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                Utils.showToast(t.getMessage(), ProductsActivity.this);
                // Undoes the page advance so the next scroll retries the same page: if page 3
                // fails, currentPage goes back to 2 and the next bottom scroll asks for 3 again.
                if (currentPage > 1) {
                    ProductsActivity.this.currentPage = currentPage - 1;
                    ProductsActivity.this.loading = true;
                }
            }
        });
    }

    // Loads the partner's product requests, grouped by status
    private void product_request_list() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject map = new JSONObject();
        try {
            map.put("partner_id", preferenceHelper.getPartner_id());
        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
        }

        // Logs the partner id that the request is about to send.
        Log.d("PARTNER_ID::::", preferenceHelper.getPartner_id());
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).product_request_list(ApiClient.makeJSONRequestBody(map)).enqueue(new Callback<ProductListRequestResponse>() {
            @Override
            public void onResponse(Call<ProductListRequestResponse> call, Response<ProductListRequestResponse> response) {
                // Only a present body with a true success flag updates the list; otherwise the
                // dialog is hidden and the old list stays on screen.
                if (response.body() != null && response.body().getSuccess()) {
                    Utils.hideCustomProgressDialog();
                    productRequests.addAll(response.body().getRequests());
                    List<ProductRequest> listStatus1 = new ArrayList<>();
                    List<ProductRequest> listStatus2 = new ArrayList<>();
                    List<ProductRequest> listStatus3 = new ArrayList<>();
                    // Sorts each request into one section: a paid request gets type 1, an unpaid
                    // and unapproved one type 2, and an approved unpaid one type 3; the adapter
                    // click handler and the section headers depend on these type values.
                    for (ProductRequest model : response.body().getRequests()) {
                        if (model.isPayment()) {
                            model.setType(1);
                            listStatus1.add(model);
                        } else if (!model.isApproved()) {
                            model.setType(2);
                            listStatus2.add(model);
                        } else {
                            model.setType(3);
                            listStatus3.add(model);
                        }
                    }

                    // Rebuilds the shared list in section order, paid first, then awaiting
                    // approval, then approved, so rows of the same type sit together for the
                    // section decoration.
                    productRequests.clear();
                    productRequests.addAll(listStatus1);
                    productRequests.addAll(listStatus2);
                    productRequests.addAll(listStatus3);

                    // Only the first approved request that has no file yet but has a signed file
                    // id is fetched on each load. Each download keeps its own path. A successful
                    // upload calls refresh, which reloads the list and looks again.
                    for (int i = 0; i < listStatus3.size(); i++) {
                        if (listStatus3.get(i).getFile().isEmpty() && !listStatus3.get(i).getSigned_file_id().isEmpty())  {
                            DownloadFiles(listStatus3.get(i).getSigned_file_id(), listStatus3.get(i).get_id());
                            Log.d("SIGN_NO", listStatus3.get(i).getSigned_file_id());
                            break;
                        }
                    }
                    // The three lists are local, and productRequests already holds their elements,
                    // so clearing them does not affect what is shown.
                    listStatus1.clear();
                    listStatus2.clear();
                    listStatus3.clear();
                    // Runs after the list has been rebuilt, so a new adapter or a notify call both
                    // see the sorted contents.
                    initAdapter();
                } else {
                    Utils.hideCustomProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ProductListRequestResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                Utils.showToast(t.getMessage(), ProductsActivity.this);
                Log.e("data>>>>>>errrr", t.getMessage() + "");
            }
        });


    }

    /**
     * Assigned in onCreate; sentProductRequest uses it to switch tabs after a successful request.
     */
    private TabLayout productTabs;

    /**
     * Creates the section decoration and adapter on the first load and only notifies on later
     * loads; both keep a reference to productRequests, which is why that list is always refilled
     * in place.
     */
    private void initAdapter() {
        if (rvProductsStatus.getAdapter() != null) {
            rvProductsStatus.getAdapter().notifyDataSetChanged();
        } else {
            final RecyclerSectionItemDecoration sectionItemDecoration =
                    new RecyclerSectionItemDecoration(R.layout.fix_header_section, 160,
                            true,
                            getSectionCallback(productRequests));
            rvProductsStatus.addItemDecoration(sectionItemDecoration);

            rvProductsStatus.setAdapter(new AdapterProductRequest(getApplicationContext(), productRequests) {
                @Override
                public void onClickItem(int pos, ProductRequest productshowww) {
                    Log.d("ISSIGNATURE", String.valueOf(productshowww.isSignature()));
                    if (productshowww.getType() == 3) {
                        // Checks the company name, then the address, then the city, and reports
                        // only the first missing one through alert.
                        if (TextUtils.isEmpty(preferenceHelper.getCompany_name())) {
                            alert(getResources().getString(R.string.company_name));
                        } else if (preferenceHelper.getCompany_address().isEmpty()) {
                            alert(getResources().getString(R.string.text_address_hint));
                        } else if (preferenceHelper.getCityName().isEmpty()) {
                            alert(getResources().getString(R.string.text__company_city_name));
                        } else {
                            // Works like onEnroll: without the signature flag the product's
                            // contract is previewed for upload, with it the request id and field
                            // id go to genratePDFID.
                            if (!productshowww.isSignature()) {
                                productshow = productshowww;
                                urlpdf = Const.getProvider_url() + productshowww.getProduct().getFile();
                                if (TextUtils.isEmpty(productshowww.getProduct().getFile())) {
                                    String title = getResources().getString(R.string.text_error);
                                    String btnText = "Sorry the contract seems to be missing / corrupted, Please contact Partner or try again later";
                                    new CustomDialogSuccess(ProductsActivity.this, title, btnText ) {
                                        @Override
                                        public void doWithEnable() {
                                            dismiss();
                                        }
                                    }.show();
                                }else {
                                    rvProductsStatus.setVisibility(View.GONE);
                                    rvProducts.setVisibility(View.GONE);
                                    llPdfView.setVisibility(View.VISIBLE);
                                    llBottomView.setVisibility(View.VISIBLE);
                                    // isProductList set false makes proceed upload the file for
                                    // this request and makes the close icon return to the request
                                    // list.
                                    isProductList = false;
                                    String random = getSaltString();
                                    File mPath = new File(getExternalFilesDir("QatchPartner") + "");
                                    pdfPath = mPath + "/" + random + ".pdf";
                                    AppLog.Log("VideoURIPlayVideo==>", pdfPath);
                                    tvPreviewName.setText("Preview: "+productshowww.getProduct().getLable());


                                    final ProgressDialog progDailog = ProgressDialog.show(ProductsActivity.this, "Loading", "Please wait...",
                                            true);
                                    progDailog.setCancelable(false);
                                    progDailog.show();

                                    Ion.with(ProductsActivity.this)
                                            .load(urlpdf)
                                            .progressBar(new ProgressBar(ProductsActivity.this))
                                            .progress(new ProgressCallback() {
                                                @Override
                                                public void onProgress(long downloaded, long total) {
                                                    System.out.println("" + downloaded + " / " + total);
                                                }
                                            })
                                            .write(new File(pdfPath))
                                            .setCallback(new FutureCallback<File>() {
                                                @Override
                                                public void onCompleted(Exception e, File file) {

                                                    web_view.fromFile(file)
                                                            .swipeHorizontal(false)
                                                            .onLoad(new OnLoadCompleteListener() {
                                                                @Override
                                                                public void loadComplete(int nbPages) {
                                                                    progDailog.dismiss();
                                                                }
                                                            })
                                                            .onError(new OnErrorListener() {
                                                                @Override
                                                                public void onError(Throwable t) {
                                                                    Log.d("errorr::::", "" + t.getMessage());
                                                                    progDailog.dismiss();
                                                                    // On a render error the view goes back to the
                                                                    // request list.
                                                                    rvProductsStatus.setVisibility(View.VISIBLE);
                                                                    rvProducts.setVisibility(View.GONE);
                                                                    llPdfView.setVisibility(View.GONE);
                                                                    Utils.showToast("File Not Found On Server!",ProductsActivity.this);
                                                                }
                                                            })
                                                            .spacing(0) // in dp
                                                            .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                                                            .linkHandler(new DefaultLinkHandler(web_view))
                                                            .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                                                            .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                                            .pageSnap(false) // snap pages to screen boundaries
                                                            .pageFling(false) // make a fling change only a single page like ViewPager
                                                            .nightMode(false)
                                                            .load();
                                                    AppLog.Log("file====check", String.valueOf(file));
                                                }
                                            });
                                }
                            } else {
                                // Unlike the product-list path, this passes the request's own id,
                                // which genratePDFID places in request_info.
                                genratePDFID(productshowww.get_id(), productshowww.getProduct().getFieldId());
                            }
                        }
                    } else if (productshowww.getType() == 1) {
                        // Takes the request id from productRequests by position, which holds the
                        // same sorted order that the adapter shows.
                        startActivity(new Intent(getApplicationContext(), PDFProductInvoiceActivity.class).putExtra("request_id", productRequests.get(pos).get_id()));
                    }
                }

                @Override
                public void onDocClickItem(int pos, ProductRequest productshowww) {
                    productshow = productshowww;
                    urlpdf = Const.getProvider_url() + productshowww.getProduct().getFile();
                    Log.d("FIELS", urlpdf);
                    if (TextUtils.isEmpty(productshowww.getProduct().getFile())) {
                        String title = getResources().getString(R.string.text_error);
                        String btnText = "Sorry the contract seems to be missing / corrupted, Please contact Partner or try again later";
                        new CustomDialogSuccess(ProductsActivity.this, title, btnText ) {
                            @Override
                            public void doWithEnable() {
                                dismiss();
                            }
                        }.show();
                    }else {
                        rvProductsStatus.setVisibility(View.GONE);
                        rvProducts.setVisibility(View.GONE);
                        llPdfView.setVisibility(View.VISIBLE);
                        // Hiding the bottom bar is what makes this preview read-only.
                        llBottomView.setVisibility(View.GONE);
                        String random = getSaltString();
                        File mPath = new File(getExternalFilesDir("QatchPartner") + "");
                        pdfPath = mPath + "/" + random + ".pdf";
                        AppLog.Log("VideoURIPlayVideo==>", pdfPath);

                        tvPreviewName.setText("Preview: "+productshowww.getProduct().getLable());


                        final ProgressDialog progDailog = ProgressDialog.show(ProductsActivity.this, "Loading", "Please wait...",
                                true);
                        progDailog.setCancelable(false);
                        progDailog.show();

                        Ion.with(ProductsActivity.this)
                                .load(urlpdf)
                                .progressBar(new ProgressBar(ProductsActivity.this))
                                .progress(new ProgressCallback() {
                                    @Override
                                    public void onProgress(long downloaded, long total) {
                                        System.out.println("" + downloaded + " / " + total);
                                    }
                                })
                                .write(new File(pdfPath))
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File file) {

                                        web_view.fromFile(file)
                                                .swipeHorizontal(false)
                                                .onLoad(new OnLoadCompleteListener() {
                                                    @Override
                                                    public void loadComplete(int nbPages) {
                                                        progDailog.dismiss();
                                                    }
                                                })
                                                .onError(new OnErrorListener() {
                                                    @Override
                                                    public void onError(Throwable t) {
                                                        Log.d("errorr::::", "" + t.getMessage());
                                                        progDailog.dismiss();
                                                        rvProductsStatus.setVisibility(View.VISIBLE);
                                                        rvProducts.setVisibility(View.GONE);
                                                        llPdfView.setVisibility(View.GONE);
                                                        Utils.showToast("File Not Found On Server!",ProductsActivity.this);
                                                    }
                                                })
                                                .spacing(0) // in dp
                                                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                                                .linkHandler(new DefaultLinkHandler(web_view))
                                                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                                                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                                .pageSnap(false) // snap pages to screen boundaries
                                                .pageFling(false) // make a fling change only a single page like ViewPager
                                                .nightMode(false)
                                                .load();
                                        AppLog.Log("file====check", String.valueOf(file));
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Builds an 18-character name from a 36-symbol alphabet using a new Random on each call; the
     * result is used only as a preview file name.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            // nextFloat lies in [0, 1), so the index runs from 0 to 35; for example, 0.5 × 36 = 18
            // selects 'S'.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }


    /**
     * Explains which company detail is missing and offers to open CompanyDetailActivity;
     * cancelling only closes the dialog.
     */
    private void alert(String tv) {
        String message = getResources().getString(R.string.text_missing_info_detail, tv);
        CustomDialogBigLabel customDialogBigLabel = new CustomDialogBigLabel(this, getString(R.string.text_missing_info), message, getString(R.string.text_go_business_detail), getString(R.string.text_cancel)) {
            @Override
            public void positiveButton() {
                startActivity(new Intent(getApplicationContext(), CompanyDetailActivity.class));
                dismiss();
            }

            @Override
            public void negativeButton() {
                dismiss();
            }
        };
        customDialogBigLabel.show();
    }

    /**
     * Builds an envelope request for the signeasyAPI client from the template field id and the
     * partner's stored profile, then passes the returned envelope id to genratePDFLink; the
     * progress dialog stays up until one of the two calls ends the flow.
     */
    private void genratePDFID(String requestID, String filedId) {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject map = new JSONObject();
        try {
            String city_name;
            // Uses the work city when one is stored and falls back to the profile city otherwise.
            if (!PreferenceHelper.getContextInstance().getWorkCity().isEmpty()) {
                city_name = PreferenceHelper.getContextInstance().getWorkCity();
            } else {
                city_name = PreferenceHelper.getContextInstance().getCityName();
            }
            // Today's date as two-digit day, two-digit month and four-digit year separated by
            // dashes; this string fills the date merge field.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            //Current Date
            Date today = new Date();

            String date = formatter.format(today) + "";
            String companyname = preferenceHelper.getCompany_name();
            String drivername = preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName();

            // A single recipient, built from the stored first name, last name and email, with
            // recipient_id 1, which the role mappings below refer to.
            JSONArray recipient_ = new JSONArray();
            JSONArray source = new JSONArray();
            JSONObject recipient = new JSONObject();
            recipient.put("first_name", preferenceHelper.getFirstName());
            recipient.put("last_name", preferenceHelper.getLastName());
            recipient.put("email", preferenceHelper.getEmail());
            recipient.put("recipient_id", 1);
            recipient_.put(recipient);
            JSONObject template = new JSONObject();


            // The field id must parse as an integer; a non-numeric value throws here and goes to
            // the catch below.
            template.put("id", Integer.parseInt(filedId));
            template.put("type", "template");
            template.put("source_id", 1);

            source.put(template);

            // Seven label and value pairs, all tied to source 1; the company name and the driver
            // name each appear twice, under two labels, with the first driver name entry carrying
            // an added role suffix.
            JSONArray merge_fields = new JSONArray();
            JSONObject companyname1 = new JSONObject();
            companyname1.put("label", "companyname");
            companyname1.put("value", companyname);
            companyname1.put("source_id", 1);

            JSONObject address1 = new JSONObject();
            address1.put("label", "address");
            // The value is the company address, the city name and the text KVK followed by the
            // stored KVK value, joined by commas.
            address1.put("value", preferenceHelper.getCompany_address() + "," + preferenceHelper.getCityName() + ","+"KVK "+preferenceHelper.getKVK());
            address1.put("source_id", 1);

            JSONObject drivername1 = new JSONObject();
            drivername1.put("label", "drivername");
            drivername1.put("value", drivername + ", directeur en / of eigenaar");
            drivername1.put("source_id", 1);


            JSONObject companyname2 = new JSONObject();
            companyname2.put("label", "companyname1");
            companyname2.put("value", companyname);
            companyname2.put("source_id", 1);

            JSONObject drivername2 = new JSONObject();
            drivername2.put("label", "drivername1");
            drivername2.put("value", drivername);
            drivername2.put("source_id", 1);

            JSONObject city = new JSONObject();
            city.put("label", "city");
            city.put("value", city_name);
            city.put("source_id", 1);

            JSONObject date1 = new JSONObject();
            date1.put("label", "date");
            date1.put("value", date);
            date1.put("source_id", 1);

            merge_fields.put(companyname1);
            merge_fields.put(address1);
            merge_fields.put(drivername1);

            merge_fields.put(companyname2);
            merge_fields.put(drivername2);

            merge_fields.put(city);
            merge_fields.put(date1);

            // Maps role 1 to recipient 1 for source ids 1 and 2.
            JSONArray recipient_role_mapping = new JSONArray();
            JSONObject role_mapping_company = new JSONObject();
            role_mapping_company.put("role_id", 1);
            role_mapping_company.put("recipient_id", 1);
            role_mapping_company.put("source_id", 1);

            JSONObject role_mapping_driver = new JSONObject();
            role_mapping_driver.put("role_id", 1);
            role_mapping_driver.put("recipient_id", 1);
            role_mapping_driver.put("source_id", 2);

            recipient_role_mapping.put(role_mapping_company);
            recipient_role_mapping.put(role_mapping_driver);

            // Carries the device token, the device type and the request id along with the envelope
            // request.
            JSONObject request_info = new JSONObject();
            request_info.put("deviceToken", preferenceHelper.getDeviceToken());
            request_info.put("deviceType", "android");
            request_info.put("requestId", requestID);

            // The body is filled only in these final puts, so any exception earlier in the try
            // block leaves it empty, and that empty body is still sent by the call below.
            map.put("recipients", recipient_);
            map.put("sources", source);
            map.put("is_ordered", 1);
            map.put("message", "qatch");
            map.put("embedded_signing", 1);
            map.put("merge_fields", merge_fields);
            map.put("recipient_role_mapping", recipient_role_mapping);
            map.put("request_info", request_info);

        } catch (Exception e) {
            // Failures while building the JSON are only printed; the call below is made either
            // way.
            e.printStackTrace();
        }
        new ApiClient().signeasyAPI().create(ApiInterface.class).createEnvelopeID(ApiClient.makeJSONRequestBody(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful reply whose JSON has a msg key is treated as a refusal and shown as
                // a toast; otherwise its id is taken as the envelope id.
                if (response.isSuccessful()) {
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(response.body().string());
                        if (jObj.has("msg")) {
                            Utils.hideCustomProgressDialog();
                            Utils.showToast(jObj.getString("msg"), ProductsActivity.this);
                        } else {
                            // The progress dialog is not hidden here because genratePDFLink hides
                            // it when its own call ends.
                            genratePDFLink(jObj.getString("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.hideCustomProgressDialog();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Utils.hideCustomProgressDialog();
                    }
                } else {
                    // A non-2xx reply shows the same missing-contract dialog used elsewhere and
                    // ends the flow.
                    String title = getResources().getString(R.string.text_error);
                    String btnText = "Sorry the contract seems to be missing / corrupted, Please contact Partner or try again later";
                    new CustomDialogSuccess(ProductsActivity.this, title, btnText ) {
                        @Override
                        public void doWithEnable() {
                            dismiss();
                        }
                    }.show();
                    Utils.hideCustomProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also shows the missing-contract dialog rather than the error
                // text.
                Utils.hideCustomProgressDialog();
                String title = getResources().getString(R.string.text_error);
                String btnText = "Sorry the contract seems to be missing / corrupted, Please contact Partner or try again later";
                new CustomDialogSuccess(ProductsActivity.this, title, btnText ) {
                    @Override
                    public void doWithEnable() {
                        dismiss();
                    }
                }.show();
            }
        });
    }

    /**
     * Asks for the embedded signing URL of the envelope for the partner's email, with
     * Const.REDIRECT_URL as the page to return to, then opens that URL in WebViewActivity through
     * the result launcher.
     */
    private void genratePDFLink(String envelopeid) {
        JSONObject map = new JSONObject();
        try {
            map.put("recipient_email", preferenceHelper.getEmail());
            map.put("redirect_url", Const.REDIRECT_URL);
        } catch (Exception e) {
        }
        new ApiClient().signeasyAPI().create(ApiInterface.class).signingId(envelopeid, ApiClient.makeJSONRequestBody(map)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Utils.hideCustomProgressDialog();
                        // The reply must hold a url key; without it getString throws and the catch
                        // shows the exception text as a toast.
                        JSONObject jObj = new JSONObject(response.body().string());
                        String url = jObj.getString("url");
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("web_url", url);
                        // Launching through the launcher means a RESULT_OK from WebViewActivity
                        // triggers the delayed refresh registered in onCreate.
                        launcher.launch(intent);
                    } catch (Exception e) {
                        Utils.hideCustomProgressDialog();
                        Utils.showToast(e.toString(), getApplicationContext());
                    }
                } else {
                    // A non-2xx reply only hides the dialog, with no message shown.
                    Utils.hideCustomProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                Utils.showToast(t.getMessage(), ProductsActivity.this);
            }
        });
    }

    /**
     * Supplies section breaks and titles for RecyclerSectionItemDecoration over the list it is
     * given, which here is the shared productRequests.
     */
    private RecyclerSectionItemDecoration.SectionCallback
    getSectionCallback(List<ProductRequest> people) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            // A new section starts wherever the request type changes
            @Override
            public boolean isSection(int position) {
                // For example, types 1, 1, 3 mark positions 0 and 2 as section starts; position 0
                // always starts a section, which also guards the position - 1 lookup.
                return position == 0
                        || people.get(position)
                        .getType() != people.get(position - 1)
                        .getType();
            }

            @Override
            public String getSectionHeader(int position) {
                ProductRequest model = people.get(position);
                String titleString = "";

                // The title uses the same tests as the type assignment in product_request_list, so
                // paid maps to purchased, unapproved to approval and the rest to pending purchase.
                if (people.get(position).isPayment()) {
                    titleString = getResources().getString(R.string.text_purchased);
                } else if (!model.isApproved()) {
                    titleString = getResources().getString(R.string.text_approval);
                } else {
                    titleString = getResources().getString(R.string.text_pending_purchase);
                }

                return titleString;
            }
        };
    }


    /**
     * Uploads a PDF at path as the file for an existing request, together with the partner id and
     * the request id; it is called both from the proceed button and after a signed copy has been
     * downloaded.
     */
    private void submit_product_request(String _id, String path) {
        Utils.showCustomProgressDialog(this, "", false, null);
        try {

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("partner_id", ApiClient.makeTextRequestBody(PreferenceHelper.getContextInstance().getPartner_id()));
            map.put("requestId", ApiClient.makeTextRequestBody(_id));
            AppLog.Log("PDF_URL", path);
            // The multipart body reads the file at path when it is built, so the file must exist
            // on disk before this call.
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).submit_product_request(ApiClient.makeMultipartRequestBody(this, path, "file"),
                    map).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            // The dialog is hidden and refresh runs 500 ms later, while the
                            // success dialog below opens at once; the refresh reloads the current
                            // tab, which for a request-list upload looks again for signed copies
                            // still to send.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Utils.hideCustomProgressDialog();
                                    refresh();
                                }
                            }, 500);
                            String title = getResources().getString(R.string.text_enrolment_successful);
                            String btnText = getResources().getString(R.string.text_success_enrol);
                            new CustomDialogSuccess(ProductsActivity.this, title, btnText) {
                                @Override
                                public void doWithEnable() {
                                    dismiss();
                                }
                            }.show();
                        } else {
                            Utils.hideCustomProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("UserRequestActivity", t);
                }
            });
        } catch (Exception e) {
            AppLog.handleException("FeedbackFragment", e);
        }

    }

    /**
     * Downloads a signed PDF by its file id to a fresh path and, once the file is on disk, uploads
     * it for the given request.
     */
    public void DownloadFiles(String signed_file_id, String request_id) {
        Utils.showCustomProgressDialog(this, "", false, null);
        // The file name is the current time in milliseconds, so each download goes to its own file
        // in the app's external files folder.
        final String download_path = getApplicationContext().getExternalFilesDir("").getPath() + "/" + System.currentTimeMillis() + ".pdf";
        new ApiClient().signeasyAPI().create(ApiInterface.class).downloadPDF(signed_file_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // saveFile does blocking stream reads and disk writes, so it runs on a new thread,
                // and only the result is posted back to the UI thread.
                new Thread(() -> {
                    saveFile(response, download_path);
                    // Whether the file exists is the only success test; saveFile removes a partly
                    // written file, so any error there makes this false.
                    boolean saved = new File(download_path).exists();
                    runOnUiThread(() -> {
                        Utils.hideCustomProgressDialog();
                        if (saved) {
                            // Uploads the freshly written file, and the upload's success path
                            // refreshes the list.
                            submit_product_request(request_id, download_path);
                        } else {
                            Utils.showToast("File Not Found On Server!", ProductsActivity.this);
                        }
                    });
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is logged and the dialog is hidden, without any message to the
                // user.
                Log.d("ERORR", t.toString());
                Utils.hideCustomProgressDialog();
            }
        });
    }

    // Writes the downloaded signed PDF to download_path
    private void saveFile(Response<ResponseBody> fileResponse, String download_path) {
        // This copies the stream in 1024-byte chunks until read returns -1. Any exception
        // removes the partly written file, so the caller uploads only a completed file.
        File file = new File(download_path);
        // If the response has no body, the exception is thrown before the output stream is opened,
        // so no file is ever created; the resources are closed before the catch block runs, so the
        // delete acts on a closed file.
        try (InputStream inputStream = fileResponse.body().byteStream();
             DataInputStream dis = new DataInputStream(inputStream);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length = 0;


            // Each pass writes only the length bytes that read actually filled, so the last short
            // chunk is not padded.
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        } catch (Exception e) {
            file.delete();
        }
    }


    /**
     * A WebViewClient that lets the WebView load every URL itself and logs load errors.
     */
    private static class Callbacks extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            // Returning false lets the WebView follow the link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists only from API 23, so on older releases the
            // error is not logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d("onReceivedError", String.valueOf(error.getDescription()));
            }
        }

    }


}
