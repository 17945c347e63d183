package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quataro.driver.fragments.MyBookingFragment;
import com.quataro.driver.fragments.TabMyBookingFragment;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The bookings page (J13-J17, B03): pending, upcoming and closed trips, the transaction log, and a
 * trip's detail screens, reached from the app's start with a saved session, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private ActivityController<MainDrawerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Start, splash, main screen, then the bottom navigation's bookings item.
     */
    private MyBookingFragment openBookings() {
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        controller = Robolectric.buildActivity(MainDrawerActivity.class, next).setup();
        MainDrawerActivity main = controller.get();
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_mybooking);
        TabMyBookingFragment tab = (TabMyBookingFragment) main.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor("the bookings tabs", () -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return (MyBookingFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A trip of the seed, copied under a new id, number, list and start time, as a customer would
     * book it.
     */
    private JsonObject putTrip(String seedId, String id, int uniqueId, String status, Calendar start) {
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject trip = server.state.trips.get(seedId).deepCopy();
        trip.addProperty("_id", id);
        trip.addProperty("unique_id", uniqueId);
        trip.addProperty("status", status);
        trip.addProperty("server_start_time_for_schedule", webFormat.format(start.getTime()));
        synchronized (server.state) {
            server.state.trips.put(id, trip);
        }
        return trip;
    }

    private static Calendar daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * Picks a date in the date picker that a tap on the view opens.
     */
    private void pickDate(View view, Calendar date) {
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the filter sheet of a list page, ticks the boxes and applies.
     */
    private void filter(View page, int... boxes) {
        page.findViewById(R.id.floationFilter).performClick();
        Dialog sheet = latestDialog();
        for (int box : boxes) {
            sheet.findViewById(box).performClick();
        }
        sheet.findViewById(R.id.tvApply).performClick();
    }

    /**
     * One text of every row of a list, in order.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null || row.itemView.findViewById(id) == null ? null : text(row.itemView, id));
        }
        return texts;
    }

    @Test
    public void pendingTripsAreListedNewestFirstFilteredByStatusAndOpenTheirDetail() {
        MyBookingFragment bookings = openBookings();
        View page = bookings.pendingTripsFragment.getView();
        RecyclerView list = page.findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the pending trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TestSupport.runUntil(() -> false, 200);
        assertEquals(Arrays.asList("Koningin Julianaplein 10, Den Haag", "Damrak 1, Amsterdam", "Schiphol Airport, Amsterdam"), column(list, R.id.tvfrom));
        assertEquals("3", String.valueOf(MyBookingFragment.bookingTripTablayout.getTabAt(0).getBadge().getNumber()));
        assertEquals(context.getString(R.string.text_started_str), text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvStatus));
        // The pending page shows no date range (its card is hidden).
        assertEquals(View.GONE, page.findViewById(R.id.cardFilterLayout).getVisibility());

        filter(page, R.id.cbStarted);
        TestSupport.waitFor("the started trips", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(context.getString(R.string.text_started_str), text(page, R.id.tvFilterText));
        assertEquals(Arrays.asList("Schiphol Airport, Amsterdam"), column(list, R.id.tvfrom));

        TestSupport.tapRow(list, 0);
        Intent detail = TestSupport.nextStarted(controller.get());
        assertEquals(PendingTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("64f0000000000000000a7003", detail.getStringExtra("tripId"));
    }
}
