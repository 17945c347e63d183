/*
 * Drives an online driver's trips from Start to invoice and rating under Robolectric, against a
 * StandInServer whose in-memory trips the assertions read back. openBookings marks the provider
 * active and online and reaches the bookings page, openTrip finds a row by its flight text and
 * opens its detail screen, and start taps Start and builds the TripActivity that it launches.
 * step, charges and end then work that trip screen, and end hands over the invoice screen. Tests
 * first set a trip's start time relative to now with startsIn, because whether Start shows depends
 * on it. The last test runs SoundService on its own, advancing the main looper's clock.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.onesignal.OneSignalHost;
import com.quataro.driver.fragments.MyBookingFragment;
import com.quataro.driver.fragments.TabMyBookingFragment;
import com.quataro.driver.servicee.FloatWidgetService;
import com.quataro.driver.servicee.SoundService;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Driving a trip: start it from its detail screen, drive it step by step with
 * its charges and the bubble, its invoice and the passenger's rating, the pushes about it, and the
 * airport beep, from the app's start with a saved session of an online driver, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Server id of the signed-in driver, also the key into the server state's providers and
     * companies maps.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    /**
     * Set by openBookings and read by openTrip.
     */
    private MainDrawerActivity main;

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

    private JsonObject trip(String id) {
        // Trip keys are this fixed prefix followed by a four-character suffix such as "7005".
        return server.state.trips.get("64f0000000000000000a" + id);
    }

    private static String time(long millis) {
        // ISO-8601 in UTC with milliseconds and a literal Z suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * The trip's pickup is this many minutes from now.
     */
    private void startsIn(String id, int minutes) {
        synchronized (server.state) {
            // The long literal keeps minutes times 60000 in long arithmetic; 10 minutes puts the
            // start 600000 ms after now.
            trip(id).addProperty("server_start_time_for_schedule", time(System.currentTimeMillis() + minutes * 60000L));
        }
    }

    /**
     * Start, splash, main screen of the online driver, then its bookings page.
     */
    private MyBookingFragment openBookings() {
        // The provider is made active on the server and online in the saved preferences before
        // sign-in, so the app starts as an online driver.
        server.state.providers.get(DAAN).addProperty("is_active", 1);
        PreferenceHelper.getInstance(context).putIsProviderOnline(1);
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The bookings page is selected only after the provider detail has arrived.
        MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_mybooking);
        TabMyBookingFragment page = (TabMyBookingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TabMyBookingFragment).findFirst().get();
        // The tab page adds its child fragments after it is attached, so the wait must pass before
        // the first child is taken.
        TestSupport.waitFor("the bookings tabs", () -> !page.getChildFragmentManager().getFragments().isEmpty());
        return (MyBookingFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The bookings page's tab (0 pending, 1 upcoming), then the trip of this flight on its detail
     * screen.
     */
    private <T extends Activity> T openTrip(MyBookingFragment bookings, int tab, String flight, Class<T> screen) {
        MyBookingFragment.bookingTripTablayout.getTabAt(tab).select();
        RecyclerView list = (tab == 0 ? bookings.pendingTripsFragment : bookings.upcomingTripsFragment).getView().findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && position < 0; i++) {
            // A row that is off screen has no view holder, so each row is scrolled to and the
            // looper idled before its flight text is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // A miss sets position back to -1, and the loop ends at the first match because
            // position is then non-negative.
            position = flight.equals(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvfNo)) ? i : -1;
        }
        TestSupport.tapRow(list, position);
        T detail = TestSupport.open(TestSupport.nextStarted(main), screen);
        // The detail screen counts as loaded once the passenger name is filled.
        TestSupport.waitFor("the trip", () -> !text(detail.getWindow().getDecorView(), R.id.tvUsername).isEmpty());
        return detail;
    }

    /**
     * The detail screen's Start, then the trip screen it opens (after the server's answers, and
     * the two seconds BookingDetailActivity waits).
     */
    private ActivityController<TripActivity> start(Activity detail) {
        TextView button = detail.findViewById(R.id.btnToolBar);
        // Start can only be tapped when the toolbar button reads text_start.
        assertEquals(context.getString(R.string.text_start), button.getText().toString());
        button.performClick();
        TestSupport.waitFor("the trip screen", () -> {
            // Each poll moves the main looper's clock on by 200 ms, so the detail screen's delayed
            // launch is reached without real waiting; peeking leaves the intent in place for the
            // get below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TripActivity.class.getName(), next.getComponent().getClassName());
        return showTrip(next);
    }

    private ActivityController<TripActivity> showTrip(Intent intent) {
        // setup() runs create, start and resume; the trip screen has loaded once the passenger
        // name shows.
        ActivityController<TripActivity> controller = Robolectric.buildActivity(TripActivity.class, intent).setup();
        TestSupport.waitFor("the trip", () -> !text(controller.get(), R.id.tvUserName).isEmpty());
        return controller;
    }

    /**
     * An amount as the app writes it.
     */
    private static String money(double amount) {
        // The app's own twoDigitDecimalFormat is used, so the expected text matches however it
        // writes the decimals.
        return "€" + ParseContent.getInstance().twoDigitDecimalFormat.format(amount);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The trip screen's step button, then the step's answer shown.
     */
    private void step(TripActivity screen, int status) {
        screen.findViewById(R.id.btnTripStatus).performClick();
        // Each tap sends one step, and the wait ends once the status label shows the expected
        // step's text.
        TestSupport.waitFor("the step " + status, () -> context.getString(status).equals(text(screen, R.id.tvTripStatus)));
    }

    /**
     * The trip screen's charges, as the driver types them.
     */
    private Dialog charges(TripActivity screen, String toll, String meter, String waiting) {
        screen.findViewById(R.id.btnCharges).performClick();
        // The charges dialog is the latest dialog; an empty string leaves that field blank.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etToll)).setText(toll);
        ((EditText) dialog.findViewById(R.id.etMeter)).setText(meter);
        ((EditText) dialog.findViewById(R.id.etWaiting)).setText(waiting);
        // Apply may refuse the input, so the dialog is returned for the caller to check and try
        // again.
        dialog.findViewById(R.id.btnApply).performClick();
        return dialog;
    }

    /**
     * The trip screen's end, then the invoice screen it opens with its fare.
     */
    private InvoiceActivity end(TripActivity screen) {
        // The step button reads text_end_trip only once the trip has started.
        assertEquals(context.getString(R.string.text_end_trip), text(screen, R.id.btnTripStatus));
        screen.findViewById(R.id.btnTripStatus).performClick();
        InvoiceActivity invoice = TestSupport.open(TestSupport.nextStarted(screen), InvoiceActivity.class);
        // The invoice has loaded once the trip time is filled.
        TestSupport.waitFor("the fare", () -> !text(invoice, R.id.tvInvoiceTripTime).isEmpty());
        return invoice;
    }

    /**
     * A driver's assigned trip shows Start only within the app keys' 15 minutes before its
     * pickup; Start marks it started (on the way, now among the pending trips) and opens the trip
     * screen.
     */
    @Test
    public void startingATripWithinItsMinutesMarksItStartedAndOpensTheTripScreen() {
        // 30 minutes ahead is outside the window, so Start is hidden.
        startsIn("7005", 30);
        MyBookingFragment bookings = openBookings();
        BookingDetailActivity early = openTrip(bookings, 1, "KL1234", BookingDetailActivity.class);
        // The condition never holds, so this lets the loop run for the full 300 before the button
        // is checked.
        TestSupport.runUntil(() -> false, 300);
        assertEquals(View.GONE, early.findViewById(R.id.btnToolBar).getVisibility());
        early.finish();

        // 10 minutes ahead is inside the window, and the trip is opened again so that the new time
        // is read.
        startsIn("7005", 10);
        TripActivity screen = start(openTrip(bookings, 1, "KL1234", BookingDetailActivity.class)).get();
        // Start sets is_provider_status 2 while the status stays pending; the screen says coming
        // and the step button offers arrived.
        assertEquals(2, trip("7005").get("is_provider_status").getAsInt());
        assertEquals("pending", trip("7005").get("status").getAsString());
        assertEquals("Sophie van Dijk", text(screen, R.id.tvUserName));
        assertEquals(context.getString(R.string.text_comming_str), text(screen, R.id.tvTripStatus));
        assertEquals(context.getString(R.string.text_arrived_str), text(screen, R.id.btnTripStatus));
    }

    /**
     * While a trip runs (started from the pending trips), another trip's Start gives the toast and
     * leaves that trip as it was.
     */
    @Test
    public void aTripIsNotStartedWhileAnotherRuns() {
        // Trip 7003 starts now and is opened from the pending tab, while 7005 lies 10 minutes
        // ahead, inside its window.
        startsIn("7003", 0);
        startsIn("7005", 10);
        MyBookingFragment bookings = openBookings();
        TripActivity running = start(openTrip(bookings, 0, "KL1002", PendingTripDetailActivity.class)).get();
        assertEquals(context.getString(R.string.text_started_str), text(running, R.id.tvTripStatus));
        // Finishing the screen leaves 7003 running on the server.
        running.finish();

        BookingDetailActivity other = openTrip(bookings, 1, "KL1234", BookingDetailActivity.class);
        other.findViewById(R.id.btnToolBar).performClick();
        // The refusal is a toast shown at once, and 7005 keeps is_provider_status 1 and its
        // upcoming status.
        assertEquals(context.getString(R.string.text_already_trip_running), ShadowToast.getTextOfLatestToast());
        assertEquals(1, trip("7005").get("is_provider_status").getAsInt());
        assertEquals("upcoming", trip("7005").get("status").getAsString());
    }

    /**
     * A trip offered to the driver but not yet answered is accepted by its Start, and the trip
     * screen starts it.
     */
    @Test
    public void aTripOfferedToTheDriverIsAcceptedByItsStart() {
        startsIn("7005", 10);
        // The trip becomes an offer, with no provider_id, DAAN as current_provider and
        // is_provider_status 0, changed under server.state's monitor.
        synchronized (server.state) {
            trip("7005").remove("provider_id");
            trip("7005").addProperty("current_provider", DAAN);
            trip("7005").addProperty("is_provider_status", 0);
        }
        TripActivity screen = start(openTrip(openBookings(), 1, "KL1234", BookingDetailActivity.class)).get();
        // Start accepts the offer and sets provider_id; the screen shows accepted, and the first
        // step then moves the trip to coming with status 2.
        assertEquals(DAAN, trip("7005").get("provider_id").getAsString());
        assertEquals(context.getString(R.string.text_accepted), text(screen, R.id.tvTripStatus));
        step(screen, R.string.text_comming_str);
        assertEquals(2, trip("7005").get("is_provider_status").getAsInt());
    }

    /**
     * Arrived, trip started, the toll and waiting time (a waiting time that is not a multiple
     * of 5 is refused), each sent and shown; leaving the screen shows the bubble, whose tap brings
     * the trip back; the end opens the invoice.
     */
    @Test
    public void drivingATripSendsEachStepItsChargesAndItsEnd() {
        startsIn("7005", 10);
        ActivityController<TripActivity> controller = start(openTrip(openBookings(), 1, "KL1234", BookingDetailActivity.class));
        TripActivity screen = controller.get();
        JsonObject trip = trip("7005");
        // Charges are hidden until the trip has started.
        assertEquals(View.GONE, screen.findViewById(R.id.btnCharges).getVisibility());
        step(screen, R.string.text_arrived_str);
        // Arrived gives is_provider_status 4, and started gives 6.
        assertEquals(4, trip.get("is_provider_status").getAsInt());
        step(screen, R.string.text_started_str);
        assertEquals(6, trip.get("is_provider_status").getAsInt());

        // A waiting time of 12 is not a multiple of 5, so it is refused with a toast and the
        // dialog stays open; the meter input is hidden for a trip without a meter price.
        Dialog dialog = charges(screen, "5", "", "12");
        assertEquals(View.GONE, dialog.findViewById(R.id.inputMeter).getVisibility());
        assertEquals(context.getString(R.string.text_plz_enter_valid_waiting), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etWaiting)).setText("10");
        dialog.findViewById(R.id.btnApply).performClick();
        // 10 is accepted, and the dialog closes once the charges are sent and the summary line
        // ends with the waiting time.
        TestSupport.waitFor("the charges", () -> !dialog.isShowing() && text(screen, R.id.tvCharges).endsWith("waiting 10 min"));
        // The blank meter field shows as 0,00, and the amounts carry a comma as their decimal
        // separator.
        assertEquals("Toll €5,00 · meter €0,00 · waiting 10 min", text(screen, R.id.tvCharges));
        assertEquals(10, trip.get("total_waiting_time").getAsInt());

        // With the overlay permission granted, leaving the trip screen starts the bubble service.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop();
        Application application = RuntimeEnvironment.getApplication();
        Intent bubble = shadowOf(application).getNextStartedService();
        assertEquals(FloatWidgetService.class.getName(), bubble.getComponent().getClassName());
        ServiceController<FloatWidgetService> service = Robolectric.buildService(FloatWidgetService.class, bubble).create();
        // The bubble is taken as the last view added to the service's window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        View container = views.get(views.size() - 1).findViewById(R.id.layoutContainer);
        long now = SystemClock.uptimeMillis();
        // A press and a release 80 ms later, moving only 4 and 2 pixels, which the bubble takes as
        // a tap that reopens the trip.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 24, 22, 0));
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals(TripActivity.class.getName(), back.getComponent().getClassName());
        // The reopening intent carries FLAG_ACTIVITY_CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TripActivity again = showTrip(back).get();
        // Showing the trip screen again stops the bubble service.
        assertEquals(FloatWidgetService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        end(again);
        // The end sets is_provider_status 9 and status completed, and clears the saved have-trip
        // flag.
        assertEquals(9, trip.get("is_provider_status").getAsInt());
        assertEquals("completed", trip.get("status").getAsString());
        assertFalse(PreferenceHelper.getInstance(context).getIsHaveTrip());
    }

    /**
     * A meter trip asks for the toll and the meter amount (which must be above 0) and costs them.
     */
    @Test
    public void aMeterTripCostsItsMeterAmountAndToll() {
        startsIn("7003", 0);
        // The trip becomes a meter trip before it is opened.
        trip("7003").addProperty("is_used_meter_price", 1);
        TripActivity screen = start(openTrip(openBookings(), 0, "KL1002", PendingTripDetailActivity.class)).get();
        // A meter amount of 0 is refused with a toast, and the waiting input is hidden for a meter
        // trip.
        Dialog dialog = charges(screen, "3", "0", "");
        assertEquals(View.GONE, dialog.findViewById(R.id.inputWaiting).getVisibility());
        assertEquals(context.getString(R.string.text_plz_enter_meter_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etMeter)).setText("45.5");
        dialog.findViewById(R.id.btnApply).performClick();
        TestSupport.waitFor("the charges", () -> !dialog.isShowing());
        end(screen);
        // The total of 48.5 is the 45.5 meter amount plus the toll of 3.
        assertEquals(48.5, trip("7003").get("total").getAsDouble(), 0.001);
    }

    /**
     * The invoice of a trip of 41.7 km that ran 20 minutes, at the Sedan's prices in
     * Amsterdam (5.00 base with 1 km, 2.20 a km, 0.35 a minute), is submitted: the stand-in makes
     * its invoice.
     */
    @Test
    public void theInvoiceShowsTheFareBreakdownAndIsSubmitted() {
        startsIn("7003", 0);
        TripActivity screen = start(openTrip(openBookings(), 0, "KL1002", PendingTripDetailActivity.class)).get();
        // The start time is moved 20 minutes back after Start, so the end measures a trip of 20
        // minutes.
        trip("7003").addProperty("provider_trip_start_time", time(System.currentTimeMillis() - 20 * 60000L));
        InvoiceActivity invoice = end(screen);
        // 101.54 is the 5.00 base, plus (41.7 − 1) km × 2.20 = 89.54, plus 20 min × 0.35 = 7.00.
        TestSupport.waitFor("the total", () -> money(101.54).equals(text(invoice, R.id.tvTotalCost)));
        assertEquals(money(5), text(invoice, R.id.tvBasePriceValue));
        assertEquals(money(89.54), text(invoice, R.id.tvDistanceCostValue));
        assertEquals(money(7), text(invoice, R.id.tvTimeCostValue));
        assertEquals("20 " + context.getString(R.string.text_unit_mins), text(invoice, R.id.tvInvoiceTripTime));
        // The trip has no waiting time, so that row is hidden.
        assertEquals(View.GONE, invoice.findViewById(R.id.llWaitingTimeCostInvoice).getVisibility());

        // Done submits the invoice and closes the screen.
        invoice.findViewById(R.id.ivDone).performClick();
        TestSupport.waitFor("the submit", invoice::isFinishing);
        assertEquals(1, trip("7003").get("is_provider_invoice_show").getAsInt());
        // The server must hold an invoice whose connectedId is the trip's _id and whose total_incl
        // is 101.54.
        assertTrue(server.state.invoices.values().stream().anyMatch(made -> trip("7003").get("_id").equals(made.get("connectedId"))
                && made.getAsJsonObject("total").get("total_incl").getAsDouble() == 101.54));
    }

    /**
     * After the invoice of a passenger's trip, the rating: no stars is refused with its toast;
     * four stars and a comment are kept.
     */
    @Test
    public void ratingThePassengerNeedsStarsAndKeepsTheComment() {
        startsIn("7005", 0);
        // Set to pending at step 6 under server.state's monitor, so Start opens a trip screen that
        // is already started and ready to end.
        synchronized (server.state) {
            trip("7005").addProperty("status", "pending");
            trip("7005").addProperty("is_provider_status", 6);
        }
        TripActivity screen = start(openTrip(openBookings(), 0, "KL1234", PendingTripDetailActivity.class)).get();
        InvoiceActivity invoice = end(screen);
        invoice.findViewById(R.id.ivDone).performClick();
        // Done on this invoice goes on to the rating screen, which shows the passenger's name.
        FeedbackkActivity feedback = TestSupport.open(TestSupport.nextStarted(invoice), FeedbackkActivity.class);
        assertEquals("Sophie van Dijk", text(feedback, R.id.tvDriverFullName));

        feedback.findViewById(R.id.btnFeedBackDone).performClick();
        // With no stars set, the rating is refused with a toast and the screen stays open.
        assertEquals(context.getString(R.string.msg_give_ratting), ShadowToast.getTextOfLatestToast());
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) feedback.findViewById(R.id.etComment)).setText("Friendly and on time");
        feedback.findViewById(R.id.btnFeedBackDone).performClick();
        TestSupport.waitFor("the rating", feedback::isFinishing);
        // The stars and comment are stored as provider_rating and provider_review.
        assertEquals(4.0, trip("7005").get("provider_rating").getAsDouble(), 0.001);
        assertEquals("Friendly and on time", trip("7005").get("provider_review").getAsString());
    }

    /**
     * The pushes about the running trip (a new destination, cash payment, its end elsewhere)
     * reload it with the alert sound; its end opens the invoice.
     */
    @Test
    public void theTripsPushesReloadItWithASoundAndItsEndOpensTheInvoice() throws Exception {
        startsIn("7003", 0);
        TripActivity screen = start(openTrip(openBookings(), 0, "KL1002", PendingTripDetailActivity.class)).get();
        // Marks the alert as loaded in the shadow SoundPool, so that a later play of it is
        // recorded.
        shadowOf(screen.soundPool).notifyResourceLoaded(R.raw.alert, true);
        // The server record changes first, and the push only makes the screen load it again.
        trip("7003").addProperty("destination_address", "Rotterdam Centraal");
        // Push 210 with empty extras reloads the trip, showing the new destination, and plays the
        // alert.
        OneSignalHost.push(context, "210", OneSignalHost.extra(new JSONObject()));
        TestSupport.waitFor("the destination", () -> "Rotterdam Centraal".equals(text(screen, R.id.tvDestinationAddress)));
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.alert));

        trip("7003").addProperty("payment_mode", 1);
        // Push 211 reloads the payment mode, and mode 1 is shown as cash.
        OneSignalHost.push(context, "211", OneSignalHost.extra(new JSONObject()));
        TestSupport.waitFor("the payment", () -> context.getString(R.string.text_payment_with_cash).equals(text(screen, R.id.tvPaymentMode)));

        trip("7003").addProperty("is_provider_status", 9);
        // After step 9 is set on the server, push 241 makes the trip screen start the invoice.
        OneSignalHost.push(context, "241", OneSignalHost.extra(new JSONObject()));
        assertEquals(InvoiceActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
    }

    /**
     * The airport beep loops, then stops after a minute and the service stops itself.
     */
    @Test
    public void theSoundServiceBeepsForAMinuteAndStops() {
        // Every created player reports a 120000 ms track, twice the beep's minute, so the stop
        // seen below comes from the service and not from the track ending.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the player that the service makes.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        // startCommand is called with flags 0 and start id 1.
        ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());
        // After 59 s of looper time the beep still plays, and one more second reaches the minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(player[0].isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The service has stopped itself and released its player, which is left in the END state.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }
}
