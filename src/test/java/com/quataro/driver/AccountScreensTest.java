/*
 * Drives the account screens end to end under Robolectric. setUp starts a server through
 * TestSupport, signs the DAAN provider in, and each test then launches the splash screen and
 * follows the started intents into the drawer, the account screen and the screens they open. Taps
 * and typed text go through the real views, and each result is checked both on screen and in
 * server.state, the server's in-memory records, which some tests also edit directly to add trips
 * or break the session. Answers arrive off the main thread, so most checks poll with
 * TestSupport.waitFor instead of asserting at once.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screen and the screens that it and the drawer's headers open, log
 * out and deleting the account, from the app's start with Daan's saved session,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Provider id of the signed-in account; it keys that provider's entries in the server.state
     * maps (providers, companies, sessions, passwords, documents, bankDetails, pictures by path).
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    /**
     * Captured when the test instance is built, before any test runs, so tearDown can undo a
     * language choice made during the test.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        TestSupport.signIn(server, context, DAAN);
    }

    @After
    public void tearDown() {
        // A chosen language sets the JVM's default locale.
        Locale.setDefault(locale);
        server.stop();
    }

    private MainDrawerActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        // The drawer's headers and rows are only checked after the provider detail request has
        // answered, so callers get a drawer that already shows the server's data.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        return main;
    }

    /**
     * Taps the drawer row with this title and answers the intent it starts.
     */
    private Intent tapDrawerRow(MainDrawerActivity main, int title) {
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // Drawer positions 0 and 1 hold the two headers, so menu titles start at position 2. For
        // example, the first title in drawer_menu_item maps to position 2. A title missing from
        // the array gives indexOf -1 and so position 1, which is the second header.
        int row = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item)).indexOf(context.getString(title));
        drawer.scrollToPosition(row);
        TestSupport.tapRow(drawer, row);
        return TestSupport.nextStarted(main);
    }

    /**
     * Taps a shortcut of the drawer's second header (profile, documents, business details).
     */
    private Intent tapDrawerHeader(MainDrawerActivity main, int shortcut) {
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // The view holder at position 1 exists only once the RecyclerView has laid that header
        // out. Looking it up earlier would return null.
        TestSupport.waitFor("the drawer's header", () -> drawer.findViewHolderForAdapterPosition(1) != null);
        drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(shortcut).performClick();
        return TestSupport.nextStarted(main);
    }

    private AccountActivity openAccount(MainDrawerActivity main) {
        return TestSupport.open(tapDrawerRow(main, R.string.text_account), AccountActivity.class);
    }

    /**
     * Taps a row of the account screen and opens the screen it starts.
     */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        // Each call launches the app again from the splash screen, so a second openRow in the same
        // test acts like a fresh start that reloads the details from the server.
        AccountActivity account = openAccount(start());
        account.findViewById(row).performClick();
        return TestSupport.open(TestSupport.nextStarted(account), screen);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only after the adapter has data and a layout pass has placed them, so
        // this waits for the position before reading its item view.
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickDate(int year, int month, int day) {
        // Relies on the click just before this call having opened the date picker. Any other
        // latest dialog makes the cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the positive button posts, so the screen has handled the
        // picked date when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The gallery's answer to a screen that asked for a picture: a small PNG file.
     */
    private void answerGallery(Activity screen) throws Exception {
        Intent gallery = TestSupport.nextStarted(screen);
        // Confirms that the next started intent is the content request, so the result below
        // answers that request and not some other screen.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(context.getCacheDir(), "photo.png");
        // Writes a real 60 by 40 PNG so the app's image decoding and compression have actual
        // pixels to read.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static Button findButton(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Searches depth first through nested view groups and returns the first button whose
            // text matches. Returns null when none matches, and the caller's performClick then
            // throws.
            Button found = child instanceof Button && text.contentEquals(((Button) child).getText()) ? (Button) child
                    : child instanceof ViewGroup ? findButton((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void businessDetailsFromTheDrawerHeaderAndTheAccountScreenAreSaved() {
        MainDrawerActivity main = start();
        // The header shortcut is only checked to target CompanyDetailActivity. The editing itself
        // goes through the account screen's row.
        assertEquals(CompanyDetailActivity.class.getName(), tapDrawerHeader(main, R.id.llBusinessDetail).getComponent().getClassName());

        AccountActivity account = openAccount(main);
        account.findViewById(R.id.llBusinessDetail).performClick();
        CompanyDetailActivity company = TestSupport.open(TestSupport.nextStarted(account), CompanyDetailActivity.class);
        // Editing before the stored company details load would let the loaded values overwrite
        // what the test types.
        TestSupport.waitFor("the stored details", () -> !text(company, R.id.etCompanyName).isEmpty());
        // The toolbar icon is tapped before and after typing. Only after the second tap does the
        // test poll the company record in server.state for the new invoice e-mail.
        company.ivToolbarIcon.performClick();
        type(company, R.id.etCompanyEmail, "facturen@devriestaxi.example");
        company.ivToolbarIcon.performClick();
        TestSupport.waitFor("the save", () -> "facturen@devriestaxi.example".equals(server.state.companies.get(DAAN).get("invoice_email").getAsString()));
    }

    @Test
    public void theProfileIsEditedWithANewPictureAndPassword() throws Exception {
        ProfileActivity profile = TestSupport.open(tapDrawerHeader(start(), R.id.llProfile), ProfileActivity.class);
        TestSupport.waitFor("the provider's details", () -> "Daan".equals(text(profile, R.id.etFirstName)));
        assertEquals("daan@rideapp.example", text(profile, R.id.etEmail));

        // Granting both permissions up front keeps the photo chooser from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.llChangePhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        answerGallery(profile);
        Intent crop = TestSupport.nextStarted(profile);
        // The crop request is opened as a real CropImageActivity. Its result code and intent are
        // then handed back to the profile screen, standing in for the system returning from the
        // cropper.
        CropImageActivity cropper = TestSupport.open(crop, CropImageActivity.class);
        findButton((ViewGroup) cropper.getWindow().getDecorView(), "Crop").performClick();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File album = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The compressed photo shows up in the app's external pictures folder. list() can be null
        // before that folder holds anything.
        TestSupport.waitFor("the compressed photo", () -> album.list() != null && album.list().length > 0);
        // The condition never holds, so this just runs the loops for the full 200, letting the
        // photo's remaining work settle before the form is saved.
        TestSupport.runUntil(() -> false, 200);

        type(profile, R.id.etFirstName, "Daniel");
        type(profile, R.id.etBio, "Taxi driver in Amsterdam since 2010.");
        type(profile, R.id.etNewPassword, "daan-new-secret");
        type(profile, R.id.etCurrentPassword, "daan-secret");
        profile.findViewById(R.id.btnSaveProfile).performClick();

        // The app clears the new-password field after a successful save, so an empty field marks
        // that the answer has been handled.
        TestSupport.waitFor("the save", () -> "".equals(text(profile, R.id.etNewPassword)));
        JsonObject daan = server.state.providers.get(DAAN);
        assertEquals("Daniel", daan.get("first_name").getAsString());
        assertEquals("Taxi driver in Amsterdam since 2010.", daan.get("bio").getAsString());
        // The provider's picture field is a path into server.state.pictures, and a non-empty byte
        // array there proves the upload carried the image.
        assertTrue(server.state.pictures.get(daan.get("picture").getAsString()).length > 0);
        assertEquals("daan-new-secret", server.state.passwords.get(DAAN));
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        assertEquals("Daniel", preferenceHelper.getFirstName());
        assertEquals("Taxi driver in Amsterdam since 2010.", preferenceHelper.getBio());
        // The stored profile picture is the server's base URL with the saved picture path
        // appended.
        assertEquals(server.url() + daan.get("picture").getAsString(), preferenceHelper.getProfilePic());
    }

    @Test
    public void aNewPasswordNeedsTheRightCurrentOne() {
        ProfileActivity profile = TestSupport.open(tapDrawerHeader(start(), R.id.llProfile), ProfileActivity.class);
        TestSupport.waitFor("the provider's details", () -> "Daan".equals(text(profile, R.id.etFirstName)));
        type(profile, R.id.etNewPassword, "daan-new-secret");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        // With no current password the app refuses locally and shows a toast at once, so no wait
        // is needed here.
        assertEquals(context.getString(R.string.msg_enter_password), ShadowToast.getTextOfLatestToast());

        type(profile, R.id.etCurrentPassword, "not-the-password");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        // Error code 602 is the server's refusal of a wrong password, the same code a wrong
        // sign-in password gets.
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_602).equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the seeded password in place.
        assertEquals("daan-secret", server.state.passwords.get(DAAN));
    }

    @Test
    public void documentsAreSeenAndAnExpiredOneIsUploadedAgain() throws Exception {
        DocumentActivity documents = TestSupport.open(tapDrawerHeader(start(), R.id.llDocument), DocumentActivity.class);
        ViewGroup rows = documents.findViewById(R.id.llDocuments);
        // Document rows are added as plain children of a ViewGroup, not a RecyclerView, so the
        // child count shows when the server's three documents have arrived.
        TestSupport.waitFor("the documents", () -> rows.getChildCount() == 3);
        assertEquals("Driving licence", text(rows.getChildAt(0), R.id.tvDocumentName));
        assertEquals(context.getString(R.string.text_expires_on, "2024-06-30"), text(rows.getChildAt(0), R.id.tvDocumentExpiry));
        assertEquals(context.getString(R.string.text_document_not_uploaded), text(rows.getChildAt(1), R.id.tvDocumentStatus));
        assertEquals(View.VISIBLE, documents.findViewById(R.id.tvDocumentExpired).getVisibility());
        // The app stores the expired state in preferences as well as showing the banner, and both
        // are checked again after the upload.
        assertTrue(PreferenceHelper.getInstance(context).getIsDocumentExpire());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        rows.getChildAt(0).performClick();
        // Using next year keeps the new expiry in the future whenever the test runs, so the
        // document stops counting as expired.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(nextYear, Calendar.MAY, 31);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        answerGallery(documents);

        // The expired banner hides only after the upload is answered, so its GONE state marks the
        // end of the upload.
        TestSupport.waitFor("the upload", () -> documents.findViewById(R.id.tvDocumentExpired).getVisibility() == View.GONE);
        JsonObject licence = server.state.documents.get(DAAN).get(0).getAsJsonObject();
        // Calendar.MAY is zero-based month 4, and the app sends it as month 05 in the expired_date
        // string.
        assertEquals(nextYear + "-05-31", licence.get("expired_date").getAsString());
        assertTrue(server.state.pictures.get(licence.get("document_picture").getAsString()).length > 0);
        assertEquals(context.getString(R.string.text_expires_on, nextYear + "-05-31"), text(rows.getChildAt(0), R.id.tvDocumentExpiry));
        assertFalse(PreferenceHelper.getInstance(context).getIsDocumentExpire());
    }

    @Test
    public void theWalletShowsItsBalanceAndHistoryNewestFirst() {
        WalletHistoryActivity wallet = openRow(R.id.llWallet, WalletHistoryActivity.class);
        RecyclerView history = wallet.findViewById(R.id.rcvWalletHistory);
        TestSupport.waitFor("the history", () -> history.getAdapter().getItemCount() == 3);
        // The amount is formatted with a euro sign and a decimal comma. The history rows below use
        // the same format with an explicit sign.
        assertEquals("€42,50", text(wallet, R.id.tvWalletAmount));
        // Newest first: the admin deduction sorts above the earlier order profit. Each name cell
        // puts the date on the first line and the kind of entry on the second.
        assertEquals("20 Jan 2025\n" + context.getString(R.string.text_wallet_by_admin), text(row(history, 0), R.id.tvName));
        assertEquals("-€20,00", text(row(history, 0), R.id.tvPrice));
        assertEquals("12 Jan 2025\n" + context.getString(R.string.text_wallet_order_profit), text(row(history, 1), R.id.tvName));
        assertEquals("+€12,50", text(row(history, 1), R.id.tvPrice));
    }

    @Test
    public void bankDetailsFromTheDrawerAreShownAndSaved() {
        BankDetailActivity bank = TestSupport.open(tapDrawerRow(start(), R.string.text_bank_detail), BankDetailActivity.class);
        TestSupport.waitFor("the stored account", () -> "NL91ABNA0417164300".equals(text(bank, R.id.etAccountNumber)));
        assertEquals("D. de Vries", text(bank, R.id.etAccountHolderName));

        // An empty holder name is refused locally with a toast before any request is sent.
        type(bank, R.id.etAccountHolderName, "");
        bank.findViewById(R.id.btnSaveBankDetail).performClick();
        assertEquals(context.getString(R.string.msg_enter_account_holder_name), ShadowToast.getTextOfLatestToast());

        type(bank, R.id.etAccountHolderName, "Daan de Vries");
        type(bank, R.id.etAccountNumber, "NL02RABO0123456789");
        type(bank, R.id.etRoutingNumber, "RABONL2U");
        bank.findViewById(R.id.btnSaveBankDetail).performClick();
        TestSupport.waitFor("the save", () -> "NL02RABO0123456789".equals(server.state.bankDetails.get(DAAN).get("account_number").getAsString()));
        JsonObject saved = server.state.bankDetails.get(DAAN);
        assertEquals("Daan de Vries", saved.get("account_holder_name").getAsString());
        assertEquals("RABONL2U", saved.get("routing_number").getAsString());
        // The test never types a holder type, so this value comes from what the app itself sends
        // with the save.
        assertEquals("individual", saved.get("account_holder_type").getAsString());
    }

    @Test
    public void settingsAreKeptAfterARestart() {
        SettingActivity settings = openRow(R.id.llSettings, SettingActivity.class);
        ((CompoundButton) settings.findViewById(R.id.switchWhatsappNotification)).setChecked(false);
        // Switching the WhatsApp option off sends the permissions to the server. The wait ends
        // once the provider record has a permissions object.
        TestSupport.waitFor("the permissions", () -> server.state.providers.get(DAAN).has("permissions"));
        assertFalse(server.state.providers.get(DAAN).getAsJsonObject("permissions").get("whatsappMarketNotification").getAsBoolean());

        settings.findViewById(R.id.tvNotificationSound).performClick();
        Intent picker = TestSupport.nextStarted(settings);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A made-up media URI is enough, since the app only stores it and shows the chosen-sound
        // label.
        Uri sound = Uri.parse("content://media/internal/audio/media/42");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));

        ((Spinner) settings.findViewById(R.id.spinnerLanguage)).setSelection(1);
        // Choosing a language restarts the app at the splash screen, which the next started intent
        // shows.
        Intent restart = TestSupport.nextStarted(settings);
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());

        // After the restart, with the details from the server.
        SettingActivity again = openRow(R.id.llSettings, SettingActivity.class);
        // Runs the loops for a fixed 300, since the condition never holds, so the reopened
        // settings screen finishes loading the server's details before they are read.
        TestSupport.runUntil(() -> false, 300);
        // The new language is applied to the reopened screen's resources, not only saved.
        assertEquals("nl", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerLanguage)).getSelectedItemPosition());
        assertEquals(context.getString(R.string.text_chosen_sound), text(again, R.id.tvNotificationSound));
        assertEquals(sound.toString(), PreferenceHelper.getInstance(context).getSoundURI());
        assertFalse(((CompoundButton) again.findViewById(R.id.switchWhatsappNotification)).isChecked());
        // The e-mail option was never touched, so it keeps its on state after the restart.
        assertTrue(((CompoundButton) again.findViewById(R.id.switchEmailNotification)).isChecked());
    }

    @Test
    public void contactUsWritesAnEmailToTheAdminAddressOfTheAppKeys() throws Exception {
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        // Registers a compose activity that accepts mailto view intents, so the app's e-mail
        // intent resolves to that package in the test's package manager.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gmail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gmail, mailto);

        ContactUsActivity contact = openRow(R.id.llHelp, ContactUsActivity.class);
        assertEquals("support@rideapp.example", text(contact, R.id.tvContactEmail));
        contact.findViewById(R.id.btnEmail).performClick();
        Intent email = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("com.google.android.gm", email.getPackage());
        // The mailto address is the admin address from the server's app keys, the same address the
        // screen shows, followed by a subject query.
        assertTrue(email.getData().toString().startsWith("mailto:support@rideapp.example?subject="));
    }

    @Test
    public void earningsAreSummedOverThePickedPeriod() {
        String[] trips = {
                "{\"_id\":\"e1\",\"payment_mode\":1,\"total\":60,\"admin_profit\":6,\"provider_trip_end_time\":\"2025-02-03T10:00:00.000Z\"}",
                "{\"_id\":\"e2\",\"payment_mode\":0,\"total\":50,\"waiting_time_cost\":5,\"tip_amount\":5,\"admin_profit\":5,\"tax_fee\":2,\"provider_trip_end_time\":\"2025-02-10T10:00:00.000Z\"}",
                "{\"_id\":\"e3\",\"payment_mode\":3,\"total\":80,\"waiting_time_cost\":4,\"provider_trip_end_time\":\"2025-02-28T23:00:00.000Z\"}",
                "{\"_id\":\"e4\",\"payment_mode\":1,\"total\":99,\"admin_profit\":9,\"provider_trip_end_time\":\"2025-03-01T08:00:00.000Z\"}"};
        // Each trip gets this provider's id and a completed status so that the earnings query for
        // this provider counts it.
        for (String trip : trips) {
            JsonObject record = JsonParser.parseString(trip).getAsJsonObject();
            record.addProperty("provider_id", DAAN);
            record.addProperty("status", "completed");
            server.state.trips.put(record.get("_id").getAsString(), record);
        }
        EarningActivity earnings = openRow(R.id.llEarning, EarningActivity.class);
        // Whatever the default range shows first is kept, so the wait below can tell when picking
        // a from-date has changed the total.
        TestSupport.waitFor("this month's earnings", () -> !text(earnings, R.id.tvTotalEarning).isEmpty());
        String thisMonth = text(earnings, R.id.tvTotalEarning);
        earnings.findViewById(R.id.tvFromDate).performClick();
        pickDate(2025, Calendar.FEBRUARY, 1);
        // Only the from-date is set here, so the fourth trip, which ends after February, still
        // counts until the to-date is picked.
        TestSupport.waitFor("the earnings since February 2025", () -> !thisMonth.equals(text(earnings, R.id.tvTotalEarning)));
        earnings.findViewById(R.id.tvToDate).performClick();
        pickDate(2025, Calendar.FEBRUARY, 28);

        // Prices: online 50 - 5 - 5 = 40, invoice 80 - 4 = 76, cash 60.
        TestSupport.waitFor("the period's earnings", () -> "€176,00".equals(text(earnings, R.id.tvTotalEarning)));
        // The fourth trip ends after the picked to-date and drops out, leaving three trips.
        RecyclerView payments = earnings.findViewById(R.id.rvPayments);
        // Online 40 + 5 + 5 - 5 - 2 = 43, cash -(54 + 21% of 54) = -65.34, invoice 80.
        assertEquals("57,66", text(row(payments, 3), R.id.tvPrice));
        assertEquals("-65,34", text(row(payments, 0), R.id.tvPrice));

        earnings.findViewById(R.id.tvFromDate).performClick();
        pickDate(2025, Calendar.MARCH, 2);
        // A from-date after the chosen to-date is refused with a toast.
        assertEquals(context.getString(R.string.msg_plz_select_valid_date), ShadowToast.getTextOfLatestToast());
        // The refused date leaves the earlier from-date shown.
        assertTrue(text(earnings, R.id.tvFromDate).endsWith("01 Feb 2025"));
    }

    @Test
    public void theCurrentVehicleIsChosenAndAnUnapprovedOneRefused() {
        MainDrawerActivity main = start();
        AccountActivity account = openAccount(main);
        account.findViewById(R.id.llCars).performClick();
        Intent intent = TestSupport.nextStarted(account);
        // The account screen opens vehicle selection with isEnable set, which lets rows be tapped
        // to choose the vehicle.
        assertTrue(intent.getBooleanExtra("isEnable", false));
        SelectVehicleActivity select = TestSupport.open(intent, SelectVehicleActivity.class);
        RecyclerView vehicles = select.findViewById(R.id.rcvSelectVehicle);
        TestSupport.waitFor("the vehicles", () -> vehicles.getAdapter().getItemCount() == 3);

        TestSupport.tapRow(vehicles, 2);
        // Tapping the unapproved vehicle at row 2 shows a refusal, and the later checks show that
        // its is_selected stays false.
        assertEquals(context.getString(R.string.message_vehicle_not_approved), ShadowToast.getTextOfLatestToast());
        TestSupport.tapRow(vehicles, 1);
        // This holds the server's own JsonObject for the vehicle at index 1, so the wait only ends
        // if the server sets is_selected on that same object instead of replacing it.
        JsonObject skoda = server.state.providers.get(DAAN).getAsJsonArray("vehicles").get(1).getAsJsonObject();
        TestSupport.waitFor("the choice", () -> skoda.get("is_selected").getAsBoolean());
        // Choosing one vehicle clears is_selected on each of the others.
        assertFalse(server.state.providers.get(DAAN).getAsJsonArray("vehicles").get(0).getAsJsonObject().get("is_selected").getAsBoolean());
        assertFalse(server.state.providers.get(DAAN).getAsJsonArray("vehicles").get(2).getAsJsonObject().get("is_selected").getAsBoolean());
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartSignsIn() {
        AccountActivity account = openAccount(start());
        account.findViewById(R.id.llLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogBigLabel);
        dialog.findViewById(R.id.btnPositive).performClick();

        // Each poll takes the next started intent off the queue, so intents started before the
        // sign-in screen are consumed while waiting.
        TestSupport.waitFor("the sign-in screen", () -> {
            Intent next = shadowOf(account).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Nothing else is started after the sign-in screen.
        assertNull(shadowOf(account).getNextStartedActivity());
        assertFalse(server.state.sessions.containsKey(DAAN));
        // Logging out removes the session token both from server.state and from the app's
        // preferences.
        assertNull(PreferenceHelper.getInstance(context).getSessionToken());
        // A new splash screen with no saved token goes straight to sign-in instead of the drawer.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * A log out that the server refuses, or that gets no answer, frees the screen and keeps
     * the session.
     */
    @Test
    public void aFailedLogOutKeepsTheSession() {
        AccountActivity account = openAccount(start());
        // Locked on server.state because the server reads these maps from its own threads. With
        // the stored session replaced, the app's token no longer matches and the log out is
        // refused.
        synchronized (server.state) {
            server.state.sessions.put(DAAN, "an-ended-session");
        }
        logOutAndWait(account);
        assertNull(shadowOf(account).getNextStartedActivity());

        // With the server stopped the request gets no answer at all, which exercises the failure
        // path instead of the refusal.
        server.stop();
        logOutAndWait(account);
        assertNull(shadowOf(account).getNextStartedActivity());
        // Neither failure clears the saved token, so the next start would still be signed in.
        assertEquals("standin-session-daan", PreferenceHelper.getInstance(context).getSessionToken());
    }

    /**
     * Confirms the log out and waits until its progress dialog is gone.
     */
    private static void logOutAndWait(AccountActivity account) {
        account.findViewById(R.id.llLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Taken right after confirming, the latest dialog is the progress dialog that the log out
        // request shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the answer", () -> !progress.isShowing());
    }

    @Test
    public void aDeletedAccountCannotSignInAgain() {
        ProfileActivity profile = TestSupport.open(tapDrawerHeader(start(), R.id.llProfile), ProfileActivity.class);
        // The delete button opens a confirmation dialog, and its positive button sends the delete.
        profile.findViewById(R.id.btnDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        TestSupport.waitFor("the sign-in screen", () -> {
            Intent next = shadowOf(profile).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertFalse(server.state.providers.containsKey(DAAN));
        // The provider is gone both under its id and from the lookup by e-mail, so signing in
        // again cannot find it.
        assertNull(server.state.providerByEmail("daan@rideapp.example"));

        MainActivity signIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(signIn, R.id.etEmail, "daan@rideapp.example");
        type(signIn, R.id.etPassword, "daan-secret");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // Error code 601 is the server's refusal of an unknown e-mail, the same code that an
        // address which was never registered gets.
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_601).equals(ShadowToast.getTextOfLatestToast()));
    }
}
