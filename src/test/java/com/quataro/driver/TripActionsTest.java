/*
 * Drives a signed-in provider's booked trips through the real screens under Robolectric, against a
 * StandInServer whose in-memory state the assertions read back. Each test starts the server and
 * Firebase in setUp, reaches the bookings page through openBookings, then opens one trip's detail
 * screen with openTrip and works its buttons and dialogs. The helpers share the server, the
 * application context and the main activity through fields, so openTrip needs openBookings to have
 * run first. Every test except the last calls givePlan before opening anything, because the last
 * test shows that without a plan the trip actions are hidden and the contact buttons lead to the
 * upgrade screen. Results are awaited by polling with TestSupport.waitFor, not assumed after a
 * tap.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.fragments.MyBookingFragment;
import com.quataro.driver.fragments.TabMyBookingFragment;
import com.quataro.driver.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A booked trip's actions: reassign, cancel, edit, contact, and the upgrade screen
 * where the plan gate leads, from the app's start with a saved session, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TripActionsTest {

    /**
     * Server id of the signed-in provider, also used as the key into the server state's providers
     * and companies maps.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    /**
     * Set by openBookings and read by openTrip, which takes the next activity that this screen
     * started.
     */
    private MainDrawerActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so trip changes made by one test do not carry into the
        // next.
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, because JUnit always calls @After methods.
        server.stop();
    }

    /**
     * Daan's partner gets a plan, as only test code may give it.
     */
    private void givePlan() {
        // The key is the provider_type_id from DAAN's provider record, and the value is an empty
        // object, so the tests can only rely on the entry being present.
        server.state.schedulePlans.put(server.state.providers.get(DAAN).get("provider_type_id").getAsString(),
                JsonParser.parseString("{}").getAsJsonObject());
    }

    private JsonObject trip(String id) {
        // Trip keys are this fixed prefix followed by a four-character suffix such as "7002".
        return server.state.trips.get("64f0000000000000000a" + id);
    }

    /**
     * Start, splash, main screen, then its bookings page.
     */
    private MyBookingFragment openBookings() {
        // The session is saved before the splash screen is built, so the app starts with the
        // provider this test names.
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        // The bookings page is selected only after the provider detail has arrived.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The condition never holds, so this simply lets the loop run for the full 300 before the
        // page is switched.
        TestSupport.runUntil(() -> false, 300);
        MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_mybooking);
        // Selecting the bookings item puts a TabMyBookingFragment among the main activity's
        // fragments, found here by its type.
        TabMyBookingFragment page = (TabMyBookingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TabMyBookingFragment).findFirst().get();
        // The tab page adds its child fragments after it is attached, so the wait must pass before
        // the first child is taken as the MyBookingFragment.
        TestSupport.waitFor("the bookings tabs", () -> !page.getChildFragmentManager().getFragments().isEmpty());
        return (MyBookingFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The bookings page's tab (0 pending, 1 upcoming), then the trip whose row shows this text in
     * this view (its pickup address or flight), on its detail screen.
     */
    private <T extends Activity> T openTrip(MyBookingFragment bookings, int tab, int column, String value, Class<T> screen) {
        // Tab 0 belongs to pendingTripsFragment and tab 1 to upcomingTripsFragment, and both lists
        // use the id rcvUpcomming.
        MyBookingFragment.bookingTripTablayout.getTabAt(tab).select();
        RecyclerView list = (tab == 0 ? bookings.pendingTripsFragment : bookings.upcomingTripsFragment).getView().findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Stays -1 until a row matches, and the loop condition ends the search at the first match.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && position < 0; i++) {
            // A row that is off screen has no view holder, so each row is scrolled to and the
            // looper idled before its text is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (value.equals(text(list.findViewHolderForAdapterPosition(i).itemView, column))) {
                position = i;
            }
        }
        TestSupport.tapRow(list, position);
        // The detail screen is the next activity the main screen started, built as the requested
        // class.
        T detail = TestSupport.open(TestSupport.nextStarted(main), screen);
        // An empty passenger name means the trip has not loaded yet.
        TestSupport.waitFor("the trip", () -> !text(detail.getWindow().getDecorView(), R.id.tvUsername).isEmpty());
        TestSupport.runUntil(() -> false, 300);
        return detail;
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // getLatestDialog can return a dialog that has already been dismissed, so the result is
        // also checked for still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Types into an address field and picks the first suggestion, as a finger would.
     */
    private static void pickSuggestion(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        // Suggestions arrive asynchronously, so the adapter is polled until it holds at least one
        // entry.
        TestSupport.waitFor("the suggestions", () -> field.getAdapter().getCount() > 0);
        // The list that a device shows as the suggestions arrive.
        field.showDropDown();
        TestSupport.waitFor("the suggestion list", field::isPopupShowing);
        // Row 0 is selected and then completed, which puts that suggestion's text into the field
        // and calls the field's item click handling.
        field.setListSelection(0);
        field.performCompletion();
        // Lets anything the pick posted to the main looper run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The trip screen's Unassign button, then this choice in its list.
     */
    private void reassign(Activity screen, String choice) {
        // Kept so that the wait below ignores a dialog left over from an earlier reassign.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.tvunassign).performClick();
        // Only a new AlertDialog that is still showing counts as the list of choices.
        TestSupport.waitFor("the choices", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ((AlertDialog) dialog()).getListView();
        int position = -1;
        // Items are compared by their String.valueOf text; with duplicates the last match wins,
        // and with no match the position stays -1.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            position = choice.equals(String.valueOf(choices.getAdapter().getItem(i))) ? i : position;
        }
        // A null view is enough here, since performItemClick hands the position and id to the
        // list's item click listener.
        choices.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pending trip's screen shows each new assignment (a team, a driver from the list, the
     * provider itself, none), then puts it on the market; an upcoming trip's screen closes with
     * result 101 after a reassign.
     */
    @Test
    public void reassigningATripToATeamADriverMeNobodyAndTheMarket() {
        givePlan();
        MyBookingFragment bookings = openBookings();
        // The pending trip is found by its pickup text in tvfrom.
        PendingTripDetailActivity pending = openTrip(bookings, 0, R.id.tvfrom, "Damrak 1, Amsterdam", PendingTripDetailActivity.class);
        View screen = pending.getWindow().getDecorView();
        // Read once and checked again after each step below.
        JsonObject trip = trip("7002");

        reassign(pending, "Airport shuttles");
        // A team assignment shows the team label in upper case in place of a driver name, and
        // leaves the trip with a team_id and no provider_id.
        TestSupport.waitFor("the team", () -> text(screen, R.id.tvProviderName).equals(context.getString(R.string.text_trip_team).toUpperCase()));
        assertEquals("64f000000000000000060001", trip.get("team_id").getAsString());
        assertFalse(trip.has("provider_id"));

        // Lets the screen finish its update from the last reassign before Unassign is tapped
        // again.
        TestSupport.runUntil(() -> false, 500);
        reassign(pending, context.getString(R.string.text_select_manually));
        // Select manually opens a second dialog holding a driver list, and row 1 is the second
        // driver in it.
        RecyclerView drivers = dialog().findViewById(R.id.rcvList);
        TestSupport.tapRow(drivers, 1);
        TestSupport.waitFor("the driver", () -> text(screen, R.id.tvProviderName).equals("Sanne Bakker"));
        assertEquals("64f000000000000000000002", trip.get("provider_id").getAsString());
        // A driver assignment also sets is_trip_for_team to false.
        assertFalse(trip.get("is_trip_for_team").getAsBoolean());

        reassign(pending, context.getString(R.string.text_trip_me));
        TestSupport.waitFor("the provider", () -> text(screen, R.id.tvProviderName).equals("Daan de Vries"));
        // Choosing the provider itself records DAAN as confirmed_provider.
        assertEquals(DAAN, trip.get("confirmed_provider").getAsString());

        reassign(pending, context.getString(R.string.text_trip_later));
        // Without an assignee the label is the "later" choice in upper case, provider_id is
        // removed and the trip stays pending.
        TestSupport.waitFor("no driver", () -> text(screen, R.id.tvProviderName).equals(context.getString(R.string.text_trip_later).toUpperCase()));
        assertFalse(trip.has("provider_id"));
        assertEquals("pending", trip.get("status").getAsString());

        reassign(pending, context.getString(R.string.text_market_trip));
        // Choosing the market shows only in the trip's status, so the wait reads the server state,
        // not the screen.
        TestSupport.waitFor("the market", () -> "market".equals(trip.get("status").getAsString()));

        // The pending screen is closed before the upcoming tab is used.
        pending.finish();
        // The upcoming trip is matched on its flight text in tvfNo instead of its pickup.
        BookingDetailActivity upcoming = openTrip(bookings, 1, R.id.tvfNo, "KL1234", BookingDetailActivity.class);
        reassign(upcoming, "Airport shuttles");
        TestSupport.waitFor("the screen closed", upcoming::isFinishing);
        // On the upcoming screen a reassign finishes the screen with result code 101, and trip
        // 7005 is marked is_trip_for_team.
        assertEquals(101, shadowOf(upcoming).getResultCode());
        assertTrue(trip("7005").get("is_trip_for_team").getAsBoolean());
    }

    /**
     * A trip that the customer cancelled while its screen was open is not reassigned: the screen
     * shows the refusal.
     */
    @Test
    public void aTripCancelledMeanwhileIsNotReassigned() {
        givePlan();
        PendingTripDetailActivity pending = openTrip(openBookings(), 0, R.id.tvfrom, "Damrak 1, Amsterdam", PendingTripDetailActivity.class);
        // The change is made while holding server.state's monitor, so it cannot interleave with
        // other code that synchronizes on the same object.
        synchronized (server.state) {
            trip("7002").addProperty("status", "cancelled");
        }
        reassign(pending, "Airport shuttles");
        // The reassign is refused, the screen shows error_code_404's text as a toast, and trip
        // 7002 never gets a team_id.
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_404).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(trip("7002").has("team_id"));
    }

    /**
     * A trip cancelled with a listed reason, and one as a no-show, whose reason is asked for.
     */
    @Test
    public void cancellingATripWithAReasonAndAsANoShow() {
        givePlan();
        MyBookingFragment bookings = openBookings();
        PendingTripDetailActivity first = openTrip(bookings, 0, R.id.tvfrom, "Damrak 1, Amsterdam", PendingTripDetailActivity.class);
        // Cancel opens the reasons dialog; dialog() fetches the latest dialog again on each call.
        first.findViewById(R.id.tvCancelTrip).performClick();
        dialog().findViewById(R.id.rbReasonTwo).performClick();
        // btnIamSure confirms: reason two is stored as the vehicle problem text, with is_no_show
        // 0.
        dialog().findViewById(R.id.btnIamSure).performClick();
        TestSupport.waitFor("the cancellation", first::isFinishing);
        assertEquals("cancelled", trip("7002").get("status").getAsString());
        assertEquals(context.getString(R.string.text_reason_vehicle_problem), trip("7002").get("cancel_reason").getAsString());
        assertEquals(0, trip("7002").get("is_no_show").getAsInt());

        PendingTripDetailActivity second = openTrip(bookings, 0, R.id.tvfrom, "Koningin Julianaplein 10, Den Haag", PendingTripDetailActivity.class);
        second.findViewById(R.id.tvCancelTrip).performClick();
        Dialog reasons = dialog();
        // The no-show choice is visible for the second trip, 7004.
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.rbNoshow).getVisibility());
        reasons.findViewById(R.id.rbNoshow).performClick();
        reasons.findViewById(R.id.btnIamSure).performClick();
        // A no-show with an empty reason field is refused at once with a toast, and the dialog
        // stays open for the text typed next.
        assertEquals(context.getString(R.string.msg_plz_give_valid_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.etOtherReason)).setText("Nobody at the station");
        // Once the field has text, that text becomes cancel_reason and is_no_show is 1.
        reasons.findViewById(R.id.btnIamSure).performClick();
        TestSupport.waitFor("the cancellation", second::isFinishing);
        assertEquals("cancelled", trip("7004").get("status").getAsString());
        assertEquals("Nobody at the station", trip("7004").get("cancel_reason").getAsString());
        assertEquals(1, trip("7004").get("is_no_show").getAsInt());
    }

    /**
     * The edit screen of an upcoming trip, opened from its detail screen: new addresses from
     * the suggestions, customer, date and time, price and note; an empty phone number is refused.
     */
    @Test
    public void editingATripSavesItsAddressesCustomerStartPriceAndNote() {
        givePlan();
        BookingDetailActivity detail = openTrip(openBookings(), 1, R.id.tvfNo, "KL1234", BookingDetailActivity.class);
        detail.findViewById(R.id.tvEditTrip).performClick();
        // The edit screen is only requested here; it is built by hand on the next line so that it
        // can be given window focus.
        Intent next = TestSupport.nextStarted(detail);
        assertEquals(EditTripActivity.class.getName(), next.getComponent().getClassName());
        // With the window focus a device gives, so that the suggestion list can show.
        EditTripActivity edit = Robolectric.buildActivity(EditTripActivity.class, next).setup().windowFocusChanged(true).get();
        // The screen counts as loaded once the service type shows Sedan; the name and address
        // fields are then checked against the stored trip.
        TestSupport.waitFor("the trip and its type", () -> "Sedan".equals(((EditText) edit.findViewById(R.id.edtServiceType)).getText().toString()));
        assertEquals("Damrak 1, Amsterdam", ((EditText) edit.findViewById(R.id.actvCreateSourceAddress)).getText().toString());
        assertEquals("Sophie", ((EditText) edit.findViewById(R.id.edtCreateFirstName)).getText().toString());
        assertEquals("van Dijk", ((EditText) edit.findViewById(R.id.edtCreateLastName)).getText().toString());

        // Each address field takes the first suggestion for its typed text, and the stored
        // addresses and location below come from those picks.
        pickSuggestion(edit.findViewById(R.id.actvCreateSourceAddress), "Rijks");
        pickSuggestion(edit.findViewById(R.id.actvCreateDesAddress), "rotterdam");
        ((EditText) edit.findViewById(R.id.edtCreateFirstName)).setText("Eva");
        ((EditText) edit.findViewById(R.id.edtCreateLastName)).setText("Smit");
        ((EditText) edit.findViewById(R.id.edtNote)).setText("Wheelchair in the boot");
        // Paid in cash from now on: the trip keeps its fixed price.
        edit.findViewById(R.id.etPaymentType).performClick();
        // listMode is the payment mode list in the dialog; row 0 is saved as payment_mode 1 with
        // is_used_meter_price 0.
        ListView modes = dialog().findViewById(R.id.listMode);
        modes.performItemClick(null, 0, 0);
        EditText price = edit.findViewById(R.id.edtPrice);
        price.requestFocus();
        price.setText("80");
        // The driver price follows the typed price at once: 80 gives 72.00, which is 90% of it,
        // and is saved as provider_service_fees.
        assertEquals("72.00", ((EditText) edit.findViewById(R.id.etDriverPrice)).getText().toString());
        Calendar start = Calendar.getInstance();
        // Three days ahead, so the new start lies in the future on whatever day the test runs.
        start.add(Calendar.DATE, 3);
        edit.findViewById(R.id.etDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) dialog();
        // Confirming the date opens the time picker, which becomes the latest dialog once the
        // looper has idled.
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) dialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) edit.findViewById(R.id.edtCreatePhone)).setText("");
        // With an empty phone number the save is refused with msg_enter_number, and the screen
        // stays open.
        edit.findViewById(R.id.btnEdit).performClick();
        assertEquals(context.getString(R.string.msg_enter_number), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edtCreatePhone)).setText("687654321");
        edit.findViewById(R.id.btnEdit).performClick();
        // The save has finished once the edit screen is finishing.
        TestSupport.waitFor("the save", edit::isFinishing);

        JsonObject trip = trip("7005");
        assertEquals("Rijksmuseum, Museumstraat 1, 1071 XX Amsterdam, Netherlands", trip.get("source_address").getAsString());
        // The location is stored as a JSON array of latitude then longitude.
        assertEquals("[52.36,4.8852]", trip.get("sourceLocation").toString());
        assertEquals("Rotterdam Centraal, Stationsplein 1, 3013 AJ Rotterdam, Netherlands", trip.get("destination_address").getAsString());
        assertEquals("Eva", trip.get("user_first_name").getAsString());
        assertEquals("687654321", trip.getAsJsonObject("user_detail").get("phone").getAsString());
        assertEquals("Wheelchair in the boot", trip.get("note").getAsString());
        assertEquals(1, trip.get("payment_mode").getAsInt());
        assertEquals(0, trip.get("is_used_meter_price").getAsInt());
        assertEquals(80.0, trip.get("total").getAsDouble(), 0.001);
        assertEquals(72.0, trip.get("provider_service_fees").getAsDouble(), 0.001);
        // Expected start: 10:30 on the picked day in Europe/Amsterdam, written in UTC to the
        // minute and compared with the first 16 characters of the stored time, so seconds and the
        // zone suffix do not count.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        minute.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar amsterdam = Calendar.getInstance(TimeZone.getTimeZone("Europe/Amsterdam"));
        amsterdam.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 10, 30);
        assertEquals(minute.format(amsterdam.getTime()), trip.get("server_start_time_for_schedule").getAsString().substring(0, 16));
    }

    /**
     * With the plan, the passenger's call, SMS and WhatsApp buttons, and the driver's; the
     * Telegram button, with the app keys' id where the trip's company has no number of its own.
     */
    @Test
    public void contactingThePassengerAndTheDriverStartsTheDialSmsAndWhatsAppIntents() {
        givePlan();
        MyBookingFragment bookings = openBookings();
        BookingDetailActivity detail = openTrip(bookings, 1, R.id.tvfNo, "KL1234", BookingDetailActivity.class);
        // Each row holds a view id name, the expected intent action and the expected data; the
        // first three rows are the passenger's buttons, the last three the driver's.
        String[][] expected = {
                {"ivUserCall", Intent.ACTION_DIAL, "tel:+31612121212"},
                {"ivUserSms", Intent.ACTION_SENDTO, "smsto:+31612121212"},
                {"ivUserWhatsapp", Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=31612121212&text="},
                {"ivCall", Intent.ACTION_DIAL, "tel:+31612345678"},
                {"ivDisp", Intent.ACTION_SENDTO, "smsto:+31612345678"},
                {"ivWhatsapp", Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=31612345678&text="}};
        for (String[] button : expected) {
            // getIdentifier turns the id name into its resource id at run time.
            detail.findViewById(context.getResources().getIdentifier(button[0], "id", context.getPackageName())).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each click is
            // checked against its own intent.
            Intent intent = shadowOf(detail).getNextStartedActivity();
            // The id name is the failure message, so a failing row names its button.
            assertEquals(button[0], button[1], intent.getAction());
            assertEquals(button[0], button[2], intent.getDataString());
        }
        detail.findViewById(R.id.ivTeligram).performClick();
        Intent telegram = shadowOf(detail).getNextStartedActivity();
        // The Telegram intent is addressed to the Telegram package, with the app keys' id in the
        // link.
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertEquals("http://telegram.me/+31612345670", telegram.getDataString());

        // Once telegram_no is set on DAAN's company, a trip opened afterwards puts that value in
        // the link instead.
        server.state.companies.get(DAAN).addProperty("telegram_no", "devriestaxi");
        PendingTripDetailActivity pending = openTrip(bookings, 0, R.id.tvfNo, "KL1002", PendingTripDetailActivity.class);
        pending.findViewById(R.id.ivTeligram).performClick();
        assertEquals("http://telegram.me/devriestaxi", shadowOf(pending).getNextStartedActivity().getDataString());
    }

    /**
     * Without a plan the trip's actions are hidden and the passenger's buttons lead to the
     * upgrade screen, whose button starts WhatsApp's chat once WhatsApp is installed.
     */
    @Test
    public void withoutAPlanTheGatedButtonsLeadToTheUpgradeScreenAndItsWhatsAppChat() {
        // No givePlan here, so DAAN's provider type has no plan.
        BookingDetailActivity detail = openTrip(openBookings(), 1, R.id.tvfNo, "KL1234", BookingDetailActivity.class);
        for (int action : new int[]{R.id.tvunassign, R.id.tvCancelTrip, R.id.tvEditTrip}) {
            // Reassign, cancel and edit are each hidden.
            assertEquals(View.GONE, detail.findViewById(action).getVisibility());
        }
        for (int button : new int[]{R.id.ivUserCall, R.id.ivUserSms, R.id.ivUserWhatsapp}) {
            // Each passenger button starts UpgradeActivity instead of its own intent.
            detail.findViewById(button).performClick();
            assertEquals(UpgradeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // Built directly, without an intent.
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.llUpgrade).performClick();
        // While no app answers the chat link, the upgrade button starts nothing.
        assertNull(shadowOf(upgrade).getNextStartedActivity());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter chats = new IntentFilter(Intent.ACTION_VIEW);
        chats.addCategory(Intent.CATEGORY_DEFAULT);
        chats.addDataScheme("https");
        // Registers an activity in the WhatsApp package that handles https VIEW intents, so the
        // package manager can now resolve the chat link.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(whatsApp, chats);
        upgrade.findViewById(R.id.llUpgrade).performClick();
        Intent chat = shadowOf(upgrade).getNextStartedActivity();
        // Once the link resolves, the button starts an intent addressed to the WhatsApp package,
        // and the data string is the failure message if its start does not match.
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=+15550100000&text=Hello"));
    }
}
