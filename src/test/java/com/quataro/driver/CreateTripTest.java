/*
 * Robolectric tests of the create-trip page inside MainDrawerActivity, reached the way a user
 * reaches it: the splash screen, then the main screen started from the splash screen's intent,
 * then the bottom navigation's create item. Each test signs in DAAN on a freshly started server.
 * openCreateTrip must run before any helper that uses form, which is the view of the page's first
 * child fragment. The helpers drive the form through its own widgets (typing, list dialogs,
 * address suggestions, date and time pickers) and idle the main looper after each choice so its
 * effects land. Results are checked in the server's trip records and in the activity each create
 * opens.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.fragments.TabCreateTripFragment;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The create-trip page, from the bottom navigation's create item after the app's start
 * with a saved session, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTripTest {

    /**
     * Provider id that setUp signs in; it is also the expected confirmed provider of a trip opened
     * for the provider itself.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    private MainDrawerActivity main;
    /**
     * Root view of the form fragment, set by openCreateTrip; every field lookup goes through it.
     */
    private View form;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        TestSupport.signIn(server, context, DAAN);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Start, splash, the main screen (with the window focus a device gives, so that the address
     * suggestions can show), then its create-trip page, filled with its defaults and the partner's
     * own company.
     */
    private void openCreateTrip() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The main screen is built from the intent the splash screen started, so it opens as it
        // would after a real start.
        main = Robolectric.buildActivity(MainDrawerActivity.class, TestSupport.nextStarted(splash)).setup().windowFocusChanged(true).get();
        // Waits until the main screen holds the provider detail before the create page is
        // selected.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // bottom_navigation is a static field of the activity; selecting the item shows the create
        // page.
        MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_create_trip);
        // The page is found by type among the activity's fragments; get() fails the test if it is
        // absent.
        TabCreateTripFragment page = (TabCreateTripFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TabCreateTripFragment).findFirst().get();
        // The form is the page's first child fragment, and it is usable only once its view has
        // been created.
        TestSupport.waitFor("the form", () -> !page.getChildFragmentManager().getFragments().isEmpty()
                && page.getChildFragmentManager().getFragments().get(0).getView() != null);
        form = page.getChildFragmentManager().getFragments().get(0).getView();
        // A filled trip type together with the expected company name means both the defaults and
        // the company lookup have landed.
        TestSupport.waitFor("the defaults and the company", () -> !text(R.id.edtTripType).isEmpty() && text(R.id.edtSelectCompany).equals("De Vries Taxi"));
        // Because the condition never holds, runUntil runs to its limit of 300, which lets late
        // work settle before the test touches the form.
        TestSupport.runUntil(() -> false, 300);
    }

    private String text(int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        EditText field = form.findViewById(id);
        // Focus is requested first so that the field has focus when its text changes, as on a
        // device.
        field.requestFocus();
        field.setText(text);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless a dialog is open; the picker helpers rely on this before they cast
        // the latest dialog.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Taps a field and picks this entry of the list dialog it opens (after any progress dialog).
     */
    private void choose(int field, String choice) {
        // Kept so that the dialog this tap opens can be told apart from one that was already
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(field).performClick();
        // A one-element array, so the polling lambda can store the list it finds.
        ListView[] list = new ListView[1];
        // Polls until a new, showing dialog holds a ListView; a progress dialog shown first has
        // none, so the wait passes over it.
        TestSupport.waitFor("the choices", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list[0].getAdapter().getItem(i)));
        }
        // Entries are matched by their string form; a missing choice fails the test with the whole
        // list in the message.
        int position = entries.indexOf(choice);
        assertTrue(choice + " in " + entries, position >= 0);
        // performItemClick, with the position also used as the id, runs the dialog's item listener
        // as a tap would.
        list[0].performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listIn(View view) {
        // Depth-first search of the view tree: the first ListView found is returned, or null if
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Types into an address field and picks the first suggestion, as a finger would.
     */
    private void pickSuggestion(int id, String typed) {
        AutoCompleteTextView field = form.findViewById(id);
        field.requestFocus();
        field.setText(typed);
        // Suggestions arrive asynchronously after typing; the drop-down can only be shown once the
        // adapter holds some.
        TestSupport.waitFor("the suggestions", () -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        TestSupport.waitFor("the suggestion list", field::isPopupShowing);
        // Selecting row 0 and then completing is what a tap on the first suggestion does.
        field.setListSelection(0);
        field.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a date field and picks this day, days from today, at this time.
     */
    private void pickTime(int field, int days, int hour, int minute) {
        // Today plus the offset, so days 3 gives the date three days ahead; Calendar.add rolls
        // over month and year ends.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        form.findViewById(field).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) dialog();
        // The date dialog is confirmed first, and confirming it opens the time dialog.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the second dialog produced by the same tap; dialog() fails if it did not open.
        TimePickerDialog timePicker = (TimePickerDialog) dialog();
        timePicker.updateTime(hour, minute);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The create button; answers the detail screen it opens.
     */
    private BookingDetailActivity create() {
        form.findViewById(R.id.llLatter).performClick();
        // Builds the activity from the intent the main screen started, which carries the new
        // trip's id.
        return TestSupport.open(TestSupport.nextStarted(main), BookingDetailActivity.class);
    }

    private JsonObject trip(BookingDetailActivity detail) {
        // The detail's tripId extra is the key into the server's trip map, which gives the stored
        // record.
        return server.state.trips.get(detail.getIntent().getStringExtra("tripId"));
    }

    /**
     * With a plan, a single trip for the provider itself (customer, Belgian phone code, date
     * and time, Station, invoice, a fixed price from the driver's price and the fee), whose detail
     * opens; a missing destination is refused first. Then a metered round trip put on the market:
     * both legs are stored, the return one the other way round, with the fare that the type's
     * prices give for the distance between the places.
     */
    @Test
    public void aSingleTripAndARoundTripAreStoredAndTheirDetailOpens() {
        // An empty plan stored under the provider's type id is enough for the create button to go
        // ahead; without it, the other test ends at the upgrade screen.
        server.state.schedulePlans.put(server.state.providers.get(DAAN).get("provider_type_id").getAsString(),
                JsonParser.parseString("{}").getAsJsonObject());
        openCreateTrip();
        // The trip count before any create, used to check that the refused create stores nothing
        // and that later creates add the expected number.
        int before = server.state.trips.size();
        pickSuggestion(R.id.actvCreateSourceAddress, "Rijks");
        // The service type default of Sedan appears only after the source city's types have
        // loaded.
        TestSupport.waitFor("the city's types", () -> text(R.id.edtServiceType).equals("Sedan"));
        form.findViewById(R.id.llLatter).performClick();
        // Without a destination the create is refused with a toast, and the trip count stays the
        // same.
        assertEquals(context.getString(R.string.text_msg_enter_destinationaddress), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.state.trips.size());

        pickSuggestion(R.id.actvCreateDesAddress, "rotterdam");
        type(R.id.edtCreateFirstName, "Eva");
        type(R.id.edtCreateLastName, "Smit");
        form.findViewById(R.id.edtCreatePhoneCode).performClick();
        ((EditText) dialog().findViewById(R.id.etCountrySearch)).setText("Belg");
        RecyclerView countries = dialog().findViewById(R.id.rcvCountryCode);
        TestSupport.tapRow(countries, 0);
        assertEquals("+32", text(R.id.edtCreatePhoneCode));
        type(R.id.edtCreatePhone, "470123456");
        type(R.id.edtpax, "2");
        // Three days ahead, at 10:30.
        pickTime(R.id.etDate, 3, 10, 30);
        choose(R.id.edtServiceType, "Station");
        choose(R.id.etPaymentType, context.getString(R.string.text_invoice));
        choose(R.id.etMeterType, "Fix");
        type(R.id.etPartnerProfit, "10");
        type(R.id.etDriverPrice, "90");
        // The price is partner profit plus driver price: 10 + 90 shows as 100.00, with two
        // decimals.
        assertEquals("100.00", text(R.id.edtPrice));
        choose(R.id.edtOpenFor, context.getString(R.string.text_trip_me));

        BookingDetailActivity detail = create();
        // The customer name showing means the detail screen has loaded the new trip.
        TestSupport.waitFor("the trip", () -> "Eva Smit".equals(((TextView) detail.findViewById(R.id.tvUsername)).getText().toString()));
        JsonObject single = trip(detail);
        assertEquals("Rijksmuseum, Museumstraat 1, 1071 XX Amsterdam, Netherlands", single.get("source_address").getAsString());
        // Stored as a [latitude,longitude] JSON array and compared by its text.
        assertEquals("[51.9244,4.4697]", single.get("destinationLocation").toString());
        assertEquals("Eva", single.getAsJsonObject("user_detail").get("first_name").getAsString());
        // Phone code and number are joined: +32 followed by 470123456.
        assertEquals("+32470123456", single.get("user_phone").getAsString());
        assertEquals("Station", single.getAsJsonObject("type_detail").get("typename").getAsString());
        // The invoice payment choice is stored as mode 3.
        assertEquals(3, single.get("payment_mode").getAsInt());
        assertEquals(100.0, single.get("total").getAsDouble(), 0.001);
        // The driver's 90 is stored as the provider fee, apart from the 100 total.
        assertEquals(90.0, single.get("provider_service_fees").getAsDouble(), 0.001);
        // A trip opened for the provider itself is confirmed to DAAN and is upcoming rather than
        // on the market.
        assertEquals(DAAN, single.get("confirmed_provider").getAsString());
        assertEquals("upcoming", single.get("status").getAsString());

        // The same form is reused; choosing round trip brings up the pickup and return date fields
        // that are used next.
        choose(R.id.edtTripType, context.getString(R.string.text_round_trip));
        pickTime(R.id.edtPickupDate, 4, 9, 0);
        pickTime(R.id.edtRetunDate, 4, 18, 0);
        choose(R.id.etMeterType, "Meter");
        choose(R.id.edtOpenFor, context.getString(R.string.text_market_trip));
        // The detail that opens after a round trip shows the return leg, whose source is the first
        // leg's destination.
        JsonObject back = trip(create());
        // One single trip plus two legs: three records over the count taken at the start.
        assertEquals(before + 3, server.state.trips.size());
        assertEquals("Rotterdam Centraal, Stationsplein 1, 3013 AJ Rotterdam, Netherlands", back.get("source_address").getAsString());
        assertEquals("[52.36,4.8852]", back.get("destinationLocation").toString());
        assertEquals("market", back.get("status").getAsString());
        // Distance in km between the two places; the fare below is worked from it.
        assertEquals(56.12, back.get("total_distance").getAsDouble(), 0.001);
        // Station: 6.00 for the first km, 2.50 a km after it, 0.40 a minute (93 at 36 km/h).
        assertEquals(6 + 55.12 * 2.5 + 93 * 0.4, back.get("total").getAsDouble(), 0.001);
        assertEquals(1, back.get("trip_types").getAsInt());
    }

    /**
     * Without a plan the create button leads to the upgrade screen and stores nothing, and "open
     * for" takes only the provider itself and the market.
     */
    @Test
    public void withoutAPlanTheCreateButtonAndMostChoicesLeadToTheUpgradeScreen() {
        openCreateTrip();
        int before = server.state.trips.size();
        // Nearest driver needs a plan, so choosing it starts UpgradeActivity.
        choose(R.id.edtOpenFor, context.getString(R.string.text_nearest_driver));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        choose(R.id.edtOpenFor, context.getString(R.string.text_trip_me));
        choose(R.id.edtOpenFor, context.getString(R.string.text_market_trip));
        // getNextStartedActivity consumes each started intent, so null here means neither of the
        // two choices started anything.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        form.findViewById(R.id.llLatter).performClick();
        // Without a plan, the create button also goes to the upgrade screen.
        assertEquals(UpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.state.trips.size());
    }

    /**
     * From the start, with the provider detail loaded (the business details never opened),
     * the share button hands the chooser the company's name and its booking link.
     */
    @Test
    public void theBookingLinkIsSharedWithTheCompanyName() {
        openCreateTrip();
        // The share text uses the name kept in PreferenceHelper, so the test waits until the
        // provider detail has stored it.
        TestSupport.waitFor("the company's name", () -> "De Vries Taxi".equals(PreferenceHelper.getInstance(context).getCompany_name()));

        form.findViewById(R.id.btnShare).performClick();
        Intent chooser = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Book your trip with De Vries Taxi from the link below, \nhttps://devriestaxi.example/book",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Guards against a share made before the name was stored, which would put null into the
        // text.
        assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).contains("null"));
    }
}
