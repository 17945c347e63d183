package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Products: browse, search and enrol from the drawer's Products row, e-sign a contract
 * through the stand-in's SignEasy, and share a paid request's invoice, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Id of the provider whose session each test signs in through openProducts.
     */
    private static final String DAAN = "64f000000000000000000001";
    /**
     * Request id that the stored envelope must point to after the Dashcam contract is signed.
     */
    private static final String DASHCAM_REQUEST = "64f0000000000000000a9001";

    private StandInServer server;
    private Context context;

    /**
     * Unlike the plans tests, sign-in happens in openProducts, so setUp only starts the server and
     * Firebase.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Daan's partner gets a plan, as only test code may give it.
     */
    private void givePlan() {
        // The plan is keyed by the provider's provider_type_id, read from the server's own
        // provider record. Its only field turns exclusive product offers on, which is what lets
        // enrolment go ahead instead of leading to the upgrade screen.
        server.state.schedulePlans.put(server.state.providers.get(DAAN).get("provider_type_id").getAsString(),
                JsonParser.parseString("{\"isExclusiveProductOffers\":true}").getAsJsonObject());
    }

    /**
     * Start, splash, the main screen of Daan, then the drawer's Products row.
     */
    private ProductsActivity openProducts() {
        // The session is saved before the splash screen is built, which is the screen that reads
        // it.
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        TestSupport.runUntil(() -> false, 300);
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // Drawer positions are two ahead of the menu-item array, so the Products label at index i
        // is row i + 2.
        int productsRow = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item))
                .indexOf(context.getString(R.string.text_products));
        drawer.scrollToPosition(productsRow);
        TestSupport.tapRow(drawer, productsRow);
        return TestSupport.open(TestSupport.nextStarted(main), ProductsActivity.class);
    }

    /**
     * The names of a list's rows, in order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Gives an empty list while no adapter is set; the bound is read again on each pass, so it
        // follows an adapter that is swapped mid-walk.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tvItemName));
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first, so positions outside the screen get bound too.
        list.scrollToPosition(position);
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView requests(ProductsActivity products) {
        ((TabLayout) products.findViewById(R.id.productTabs)).getTabAt(1).select();
        RecyclerView list = products.findViewById(R.id.rvProductsStatus);
        TestSupport.waitFor("the requests", () -> names(list).size() == 2);
        return list;
    }

    /**
     * Enrol on a product row, then the contract preview once its PDF is shown.
     */
    private static void preview(ProductsActivity products, int position) {
        RecyclerView list = products.findViewById(R.id.rvProducts);
        TestSupport.waitFor("the products", () -> names(list).size() == 3);
        row(list, position).findViewById(R.id.btnEnroll).performClick();
        // The latest dialog just after the tap is taken to be the loading dialog; its closing
        // marks the end of the contract fetch.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the contract", () -> !loading.isShowing());
        // The PDF preview is shown once the contract has loaded.
        assertEquals(View.VISIBLE, products.findViewById(R.id.llPdfView).getVisibility());
    }

    /**
     * The signing page that the products screen opened, signed. The web engine's part is played
     * here: the page loads (it shows these texts), the provider taps Sign, the redirect starts.
     * The page's screen then closes with RESULT_OK, which goes back to the products screen.
     */
    private static void sign(ProductsActivity products, String... shown) throws Exception {
        Intent signing = TestSupport.nextStarted(products);
        WebViewActivity web = TestSupport.open(signing, WebViewActivity.class);
        WebView page = web.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(signing.getStringExtra("web_url"), url);
        // With redirects turned off, the 303 response and its Location header can be read instead
        // of being followed.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response response = browser.newCall(new Request.Builder().url(url).build()).execute()) {
            String html = response.body().string();
            for (String text : shown) {
                // The page text is printed as the failure message when an expected text is
                // missing.
                assertTrue(html, html.contains(text));
            }
        }
        // Fires the page-load callbacks that a real WebView would, so the screen handles the page
        // as loaded.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String redirect;
        // An empty POST stands in for the tap on Sign; the server answers with a redirect.
        try (Response response = browser.newCall(new Request.Builder().url(url).post(new FormBody.Builder().build()).build()).execute()) {
            assertEquals(303, response.code());
            redirect = response.header("Location");
        }
        assertEquals(Const.REDIRECT_URL, redirect);
        // Starting to load the redirect URL is what makes the web screen finish with RESULT_OK.
        shadowOf(page).getWebViewClient().onPageStarted(page, redirect, null);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // Robolectric does not route results back on its own, so the products screen is handed the
        // result here.
        shadowOf(products).receiveResult(signing, Activity.RESULT_OK, null);
        // Lets the products screen's handling of the result, and any requests it starts, run for
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitForToast(String text) {
        TestSupport.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject requestOf(String productId) {
        // The server's threads change this state, so it is read under the same lock.
        synchronized (server.state) {
            for (JsonObject request : server.state.productRequests.values()) {
                if (request.get("productId").getAsString().equals(productId)) {
                    // A copy, so that later server changes do not alter what the test is asserting
                    // on; null means no request exists for the product.
                    return request.deepCopy();
                }
            }
            return null;
        }
    }

    @Test
    public void productsAreSearchedAndOneIsEnrolledWithANumberOfVehicles() throws Exception {
        // With a plan, enrolment goes on to the vehicle count rather than the upgrade screen.
        givePlan();
        ProductsActivity products = openProducts();
        RecyclerView list = products.findViewById(R.id.rvProducts);
        // Those Daan has not asked for yet.
        TestSupport.waitFor("the products", () -> names(list).equals(Arrays.asList("Fleet Insurance", "Airport Access", "Fuel Card")));
        // Amounts in the machine's locale, whose decimal separator may be a comma.
        assertTrue(text(row(list, 0), R.id.tvNoOfVehicle).replace(',', '.').endsWith("50.00 + 10.00 / vehicle"));
        EditText search = products.findViewById(R.id.etSearchProduct);
        search.setText("fu");
        // Typing "fu" narrows the list to the one matching product; clearing the search restores
        // all three.
        TestSupport.waitFor("the search", () -> names(list).equals(Arrays.asList("Fuel Card")));
        search.setText("");
        TestSupport.waitFor("the whole list", () -> names(list).size() == 3);

        // Fuel Card is the third row.
        preview(products, 2);
        assertEquals("Preview: Fuel Card", text(products.getWindow().getDecorView(), R.id.tvPreviewName));
        products.findViewById(R.id.btnProceed).performClick();
        // Proceed is refused until the terms box is ticked.
        assertEquals("Please accept Terms and Conditions.", ShadowToast.getTextOfLatestToast());
        products.findViewById(R.id.cbTerms).performClick();
        products.findViewById(R.id.btnProceed).performClick();

        // An empty vehicle count is refused and the dialog stays.
        Dialog vehicles = ShadowDialog.getLatestDialog();
        vehicles.findViewById(R.id.btnVehicleNoSubmit).performClick();
        assertEquals(context.getString(R.string.msg_enter_number_of_vehicle), ShadowToast.getTextOfLatestToast());
        assertTrue(vehicles.isShowing());
        ((EditText) vehicles.findViewById(R.id.etNumOfVehicle)).setText("3");
        vehicles.findViewById(R.id.btnVehicleNoSubmit).performClick();
        // A valid count closes the dialog and sends the enrolment.
        assertFalse(vehicles.isShowing());

        waitForToast(context.getString(R.string.text_thank_you_interest, "Fuel Card"));
        JsonObject request = requestOf("64f0000000000000000a8003");
        assertEquals(3, request.get("noOfVehicle").getAsInt());
        // The amount is stored as a string, and the request starts out unapproved.
        assertEquals("40", request.get("amount").getAsString());
        assertFalse(request.get("isApproved").getAsBoolean());
        // The contract that was shown is kept with the request.
        try (PDDocument contract = Loader.loadPDF(server.state.contracts.get(request.get("file").getAsString()))) {
            assertTrue(new PDFTextStripper().getText(contract).contains("Contract: Fuel Card"));
        }

        // The requests: paid, waiting for approval (the new one), approved.
        RecyclerView status = products.findViewById(R.id.rvProductsStatus);
        TestSupport.waitFor("the requests", () -> names(status).equals(Arrays.asList("Roadside Assistance", "Fuel Card", "Dashcam Package")));
        // The new request sits in the middle and shows a pending label in place of a button
        // action.
        assertEquals(context.getString(R.string.text_pendingg), text(row(status, 1), R.id.btnEnroll));
        // An approved request shows its amount on the button.
        assertTrue(text(row(status, 2), R.id.btnEnroll).replace(',', '.').endsWith("120.00"));
    }

    @Test
    public void withoutAPlanEnrolLeadsToTheUpgradeScreen() {
        // No givePlan here, so the partner has no plan.
        ProductsActivity products = openProducts();
        preview(products, 0);
        products.findViewById(R.id.cbTerms).performClick();
        products.findViewById(R.id.btnProceed).performClick();
        assertEquals(UpgradeActivity.class.getName(), TestSupport.nextStarted(products).getComponent().getClassName());
        // No request is created for the product.
        assertEquals(null, requestOf("64f0000000000000000a8001"));
    }

    @Test
    public void aSignatureProductIsSignedAfterTheCompanyDetailsAndItsSignedContractSubmitted() throws Exception {
        ProductsActivity products = openProducts();
        RecyclerView status = requests(products);

        // Without company details the business details screen comes first.
        row(status, 1).findViewById(R.id.btnEnroll).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        missing.findViewById(R.id.btnPositive).performClick();
        TestSupport.open(TestSupport.nextStarted(products), CompanyDetailActivity.class);
        // Saving the details on the company screen stores the company name in preferences; the
        // enrolment waits for that.
        TestSupport.waitFor("the company details", () -> "De Vries Taxi".equals(PreferenceHelper.getInstance(context).getCompany_name()));

        row(status, 1).findViewById(R.id.btnEnroll).performClick();
        // This time the signing page opens; its contract includes the company name.
        sign(products, "Contract: Dashcam Package", "companyname: De Vries Taxi");
        JsonObject envelope = server.state.envelopes.values().iterator().next();
        assertEquals(DASHCAM_REQUEST, envelope.getAsJsonObject("request_info").get("requestId").getAsString());

        // Back on the list, the signed contract is downloaded and submitted.
        TestSupport.waitFor("the submitted contract", () -> !requestOf("64f0000000000000000a8004").get("file").getAsString().isEmpty());
        try (PDDocument contract = Loader.loadPDF(server.state.contracts.get(requestOf("64f0000000000000000a8004").get("file").getAsString()))) {
            String text = new PDFTextStripper().getText(contract);
            assertTrue(text, text.contains("Contract: Dashcam Package") && text.contains("Signed by Daan de Vries (daan@rideapp.example)"));
        }
        // Searches every dialog shown, since the success dialog need not be the latest one, and
        // matches it by its message text.
        TestSupport.waitFor("the enrolment dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.tvMsg) != null && text(dialog.getWindow().getDecorView(), R.id.tvMsg).equals(context.getString(R.string.text_success_enrol))));
    }

    @Test
    public void aSignatureProductSignedFromTheListWaitsForApproval() throws Exception {
        ProductsActivity products = openProducts();
        RecyclerView list = products.findViewById(R.id.rvProducts);
        TestSupport.waitFor("the products", () -> names(list).size() == 3);
        // Airport Access is the second product row and needs a signature before any request
        // exists.
        row(list, 1).findViewById(R.id.btnEnroll).performClick();
        sign(products, "Contract: Airport Access", "drivername: Daan de Vries, directeur en / of eigenaar");

        // The signed contract made a request for it, which waits for the admin's approval.
        TestSupport.waitFor("the list without it", () -> names(list).equals(Arrays.asList("Fleet Insurance", "Fuel Card")));
        JsonObject request = requestOf("64f0000000000000000a8002");
        assertFalse(request.get("isApproved").getAsBoolean());
        // The request keeps the signed file id of the envelope that was just signed.
        assertEquals(server.state.envelopes.values().iterator().next().get("signed_file_id"), request.get("signed_file_id"));
    }

    @Test
    public void aPaidRequestsInvoiceIsSharedAsPdf() throws Exception {
        ProductsActivity products = openProducts();
        RecyclerView status = requests(products);
        View paid = row(status, 0);
        // A paid request's button reads Invoice and opens the invoice screen.
        assertEquals(context.getString(R.string.text_invoice), text(paid, R.id.btnEnroll));
        paid.findViewById(R.id.btnEnroll).performClick();
        PDFProductInvoiceActivity invoice = TestSupport.open(TestSupport.nextStarted(products), PDFProductInvoiceActivity.class);
        View screen = invoice.getWindow().getDecorView();
        // The form number appears once the invoice has loaded.
        TestSupport.waitFor("the invoice", () -> text(screen, R.id.tvFormNo).equals("P-2025-0007"));
        assertEquals("RideApp B.V.", text(screen, R.id.tvQName));
        assertEquals("De Vries Taxi", text(screen, R.id.tvCName));
        assertEquals("kvk- 12345678", text(screen, R.id.tvCKVK));
        assertEquals("15.01.2025", text(screen, R.id.tvFormDate));
        // Amounts are joined into one string and commas turned into points, so the check holds in
        // any locale.
        assertEquals("100.00 21.00 121.00", (text(screen, R.id.tvAmount1) + " " + text(screen, R.id.tvAmount2) + " "
                + text(screen, R.id.tvTotal)).replace(',', '.'));

        // Storage permission granted, Share makes the PDF and offers it through the FileProvider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invoice.findViewById(R.id.btnShare).performClick();
        Intent chooser = TestSupport.nextStarted(invoice);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The PDF is offered through the app's FileProvider URI rather than as a file path.
        assertEquals(Uri.parse("content://com.quataro.driver/product_invoices/Invoice.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file is written under the app's external files directory and has a single
        // page.
        try (PDDocument pdf = Loader.loadPDF(new File(context.getExternalFilesDir(null), "pdf/Invoice.pdf"))) {
            assertEquals(1, pdf.getNumberOfPages());
        }
    }
}
