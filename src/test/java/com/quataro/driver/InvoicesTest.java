/*
 * Robolectric tests of the invoice screens against a freshly started server. They sign in DAAN and
 * walk from the splash screen through the main drawer to NewInvoiceActivity. The list mixes
 * day-header rows and invoice rows, so rows reads each position by scrolling it into view and
 * taking either the invoice number or the header's text, and waitForRows polls until that sequence
 * matches. Filter, date range and pull-to-refresh change the list through the screen's own
 * controls. The PDF tests check the written file, its FileProvider share and its text as read by
 * PDFBox.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quataro.driver.standin.StandInServer;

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

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Invoices: the drawer's Invoice row, the list by day with its filter, date range,
 * refresh and pages, an invoice as PDF and its sharing, and a closed trip's invoice, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

    /**
     * Provider id signed in by openInvoices and by the closed-trip test.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;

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
     * Start, splash, the main screen of Daan, then the drawer's Invoice row.
     */
    private NewInvoiceActivity openInvoices() {
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // Lets the remaining start-up work settle before the drawer is touched.
        TestSupport.runUntil(() -> false, 300);
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // The drawer's rows sit two places after the menu array's entries, so the Invoice row is
        // the array index of its label plus 2.
        int invoiceRow = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item))
                .indexOf(context.getString(R.string.text_invoice));
        // Scrolled into view first, so the row has a bound holder to tap.
        drawer.scrollToPosition(invoiceRow);
        TestSupport.tapRow(drawer, invoiceRow);
        return TestSupport.open(TestSupport.nextStarted(main), NewInvoiceActivity.class);
    }

    private static RecyclerView list(NewInvoiceActivity invoices) {
        return invoices.findViewById(R.id.rvInvoicesNew);
    }

    /**
     * The invoice numbers and day headers of the list, in order.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows in view have view holders, so each position is scrolled to, and the looper
            // idled, before it is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView number = row.findViewById(R.id.tvInvoiceNumber);
            // Header rows have no invoice number view; each is itself a TextView that holds the
            // day.
            texts.add(number != null ? number.getText().toString() : ((TextView) row).getText().toString());
        }
        // Scrolling back to the top leaves the list where a later tap or pull expects it.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    private static void waitForRows(RecyclerView list, String... expected) {
        // The null adapter check and the count check come first, so rows, which scrolls the list,
        // runs only once the count already matches.
        TestSupport.waitFor(Arrays.toString(expected), () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == expected.length && rows(list).equals(Arrays.asList(expected)));
    }

    private static void pickDate(View view, int year, int month, int day) {
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger pulling the list down from its top, far enough to refresh. The refresh starts when
     * the spinner's animation ends, which Robolectric does not draw: its end is called as a drawing
     * pass would call it.
     */
    private static void pullDown(ViewGroup swipe) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y 10, then ten moves from 60 to 960 in steps of 100, each with a later event
        // time, then up at 1000.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1000; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        // onAnimationEnd is a protected View method, so it is reached by reflection and made
        // accessible.
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Only a child with an animation attached, the spinner, gets the call.
            if (swipe.getChildAt(i).getAnimation() != null) {
                onAnimationEnd.invoke(swipe.getChildAt(i));
            }
        }
    }

    private static String text(NewInvoiceActivity invoices, int id) {
        return ((TextView) invoices.findViewById(id)).getText().toString();
    }

    @Test
    public void invoicesAreListedByDayAndFilteredByTypeAndDateRangeUntilRefreshed() throws Exception {
        NewInvoiceActivity invoices = openInvoices();
        RecyclerView list = list(invoices);
        // Newest first: the invoices that Daan's company sent and received, under their days.
        waitForRows(list, "12th January 2025", "2025-0005", "10th January 2025", "2025-0002", "2025-0003", "2025-0001");
        // Position 1 is the first invoice row, just under its day header.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Utrecht Cabs", ((TextView) row.findViewById(R.id.tvReceiverName)).getText().toString());
        assertEquals(context.getString(R.string.text_clients), ((TextView) row.findViewById(R.id.tvInvoiceType)).getText().toString());

        invoices.findViewById(R.id.floationFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Ticking the clients box and applying keeps the invoices of that type, which drops
        // 2025-0002 and 2025-0001.
        sheet.findViewById(R.id.cbClients).performClick();
        sheet.findViewById(R.id.tvApply).performClick();
        waitForRows(list, "12th January 2025", "2025-0005", "10th January 2025", "2025-0003");
        assertEquals(context.getString(R.string.text_clients), text(invoices, R.id.tvFilterText));

        // The range starts after the earlier of the two days, so once searched only the later
        // day's invoice is left.
        pickDate(invoices.findViewById(R.id.rlFromDate), 2025, 0, 11);
        pickDate(invoices.findViewById(R.id.rlToDate), 2025, 0, 31);
        invoices.findViewById(R.id.ivSearch).performClick();
        waitForRows(list, "12th January 2025", "2025-0005");

        // Pull to refresh drops the range and keeps the type.
        pullDown(invoices.findViewById(R.id.swipe));
        waitForRows(list, "12th January 2025", "2025-0005", "10th January 2025", "2025-0003");
        // The from field is back at its prompt, which shows the range was cleared.
        assertEquals(context.getString(R.string.text_select_date), text(invoices, R.id.tvFromDate));

        // A range without invoices shows the empty state.
        pickDate(invoices.findViewById(R.id.rlFromDate), 2025, 1, 1);
        pickDate(invoices.findViewById(R.id.rlToDate), 2025, 1, 28);
        invoices.findViewById(R.id.ivSearch).performClick();
        TestSupport.waitFor("the empty state", () -> invoices.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        // The swipe container that holds the list is hidden while the empty state shows.
        assertEquals(View.GONE, invoices.findViewById(R.id.swipe).getVisibility());
    }

    @Test
    public void theNextPageIsLoadedWhenScrolledToTheEnd() {
        // Ten more invoices of Daan's company on later days: with the four of the seed, two pages.
        synchronized (server.state) {
            // A seeded invoice serves as the template; deepCopy leaves the original record
            // untouched.
            JsonObject sent = server.state.invoices.get("64f000000000000000100005");
            for (int i = 0; i < 10; i++) {
                JsonObject invoice = sent.deepCopy();
                // With i from 0 to 9 the suffixes run from 10 to 19, so the ids, numbers and days
                // all differ.
                invoice.addProperty("_id", "64f0000000000000001001" + (10 + i));
                invoice.addProperty("invoiceNo", "2025-01" + (10 + i));
                invoice.addProperty("invoiceDate", "2025-02-" + (10 + i) + "T10:00:00.000Z");
                server.state.invoices.put(invoice.get("_id").getAsString(), invoice);
            }
        }
        RecyclerView list = list(openInvoices());
        // The first page: ten invoices, each under its own day.
        TestSupport.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Scrolling far past the end makes the list load the next page.
        list.scrollBy(0, 100000);
        // The four seeded invoices on their two days add six rows: 20 + 2 + 4 = 26.
        TestSupport.waitFor("the second page", () -> list.getAdapter().getItemCount() == 26);
        // The last row, at index 25, is the oldest invoice.
        assertEquals("2025-0001", rows(list).get(25));
    }

    @Test
    public void anInvoiceIsShownAsPdfAndSharedThroughTheFileProvider() throws Exception {
        NewInvoiceActivity invoices = openInvoices();
        RecyclerView list = list(invoices);
        waitForRows(list, "12th January 2025", "2025-0005", "10th January 2025", "2025-0002", "2025-0003", "2025-0001");
        // Row 1 is the newest invoice, below its header.
        TestSupport.tapRow(list, 1);
        PDFInvoiceActivity pdf = TestSupport.open(TestSupport.nextStarted(invoices), PDFInvoiceActivity.class);

        // The file is written and the viewer has loaded it (its callback closes the progress dialog).
        File file = new File(context.getExternalFilesDir("QatchPartner"), "2025-0005.pdf");
        // Captured right after the PDF screen opens, so the test can wait for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the PDF", () -> file.isFile() && !progress.isShowing());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.llScrollPdfOnly).getVisibility());

        pdf.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser that wraps the send intent.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI names the app's provider authority, the invoices path and the file name.
        assertEquals("content://com.quataro.driver/invoices/2025-0005.pdf", uri.toString());
        // The chooser's app finds the written file through the FileProvider; it is the invoice, made
        // from its data.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("2025-0005.pdf", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (PDDocument document = Loader.loadPDF(file)) {
            // PDFBox extracts the text, so the number, receiver and total written into the file
            // can be checked.
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Invoice 2025-0005"));
            assertTrue(text, text.contains("To: Utrecht Cabs"));
            assertTrue(text, text.contains("Total: EUR 63.00"));
        }
    }

    @Test
    public void aClosedTripWithASubmittedInvoiceOpensItAsPdf() {
        TestSupport.signIn(server, context, DAAN);
        // As the closed trips open a trip (TripHistoryAdaptor).
        Intent intent = new Intent(context, TripHistoryDetailActivity.class);
        intent.putExtra("trip_id", "64f0000000000000000a7012");
        intent.putExtra("currency", "€");
        TripHistoryDetailActivity detail = Robolectric.buildActivity(TripHistoryDetailActivity.class, intent).setup().get();
        View invoice = detail.findViewById(R.id.tvInvoice);
        // The invoice button shows only once the trip has loaded with a submitted invoice.
        TestSupport.waitFor("the invoice button", () -> invoice.getVisibility() == View.VISIBLE);
        invoice.performClick();
        Intent next = TestSupport.nextStarted(detail);
        // The PDF screen is started with the same trip id.
        assertEquals("64f0000000000000000a7012", next.getStringExtra("trip_id"));
        PDFInvoiceActivity pdf = TestSupport.open(next, PDFInvoiceActivity.class);
        // The trip's invoice that Daan's company sent (to the company that gave it the trip).
        File file = new File(context.getExternalFilesDir("QatchPartner"), "2025-0005.pdf");
        // The trip's invoice is written under its invoice number, 2025-0005.
        TestSupport.waitFor("the PDF", file::isFile);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.btnShare).getVisibility());

        // A cancelled trip has no invoice.
        intent.putExtra("trip_id", "64f0000000000000000a7013");
        TripHistoryDetailActivity cancelled = Robolectric.buildActivity(TripHistoryDetailActivity.class, intent).setup().get();
        // A filled status means the cancelled trip has loaded, so a hidden button is not just a
        // screen that is still loading.
        TestSupport.waitFor("the trip", () -> !((TextView) cancelled.findViewById(R.id.tvStatus)).getText().toString().isEmpty());
        assertFalse(cancelled.findViewById(R.id.tvInvoice).getVisibility() == View.VISIBLE);
    }
}
