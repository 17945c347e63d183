/*
 * Drives the app's vehicle page end to end under Robolectric. Each test signs a provider in to the
 * test server, boots through the splash screen into the drawer activity, opens the Vehicles row,
 * and then taps, types and clicks as a user would. Results are checked on screen (row markers,
 * card texts, toasts) and in the server's in-memory provider JSON, which some tests also seed or
 * alter before starting. setUp starts a new server for each test, and tearDown winds down the
 * drawer activity before stopping that server. Helpers return only after waitFor sees the expected
 * views, because the app's server calls finish asynchronously.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The vehicle page and its go-offline button, reached from the app's start with a saved
 * session through the drawer's Vehicles row, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    /**
     * The main provider used by most tests; SUB_DRIVER exists only in the sub-driver test, where
     * its main_provider_id points back at this id.
     */
    private static final String DAAN = "64f000000000000000000001";
    private static final String SUB_DRIVER = "64f0000000000000000000bb";

    private StandInServer server;
    private Context context;
    /**
     * Kept in a field so tearDown can pause, stop and destroy the drawer activity; it stays null
     * when a test fails before start builds it, hence the check there.
     */
    private ActivityController<MainDrawerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Signs in with the given id, runs the splash screen, then builds the drawer activity from the
     * intent the splash started, so the app follows its real launch path. Returns only once
     * providerDetailResponse is filled, which the vehicle page and role checks come after.
     */
    private MainDrawerActivity start(String providerId) {
        TestSupport.signIn(server, context, providerId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        controller = Robolectric.buildActivity(MainDrawerActivity.class, TestSupport.nextStarted(splash)).setup();
        MainDrawerActivity main = controller.get();
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        return main;
    }

    /**
     * Taps the drawer's Vehicles row and waits for the page's list of count vehicles.
     */
    private RecyclerView openVehiclePage(MainDrawerActivity main, int count) {
        // The drawer row is the entry's index in drawer_menu_item plus 2; for example, Vehicles at
        // index 1 is tapped as row 3. If the string is not in the array, indexOf gives -1 and row
        // 1 is tapped.
        int row = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item))
                .indexOf(context.getString(R.string.text_vehicles));
        TestSupport.tapRow(main.findViewById(R.id.rvDrawer), row);
        // A one-element array lets the lambda keep the view it finds, because a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Waits until both the adapter's item count and the laid-out child count equal count, so
        // that findViewHolderForAdapterPosition returns a holder for every row later.
        TestSupport.waitFor("the vehicle list", () -> (list[0] = main.findViewById(R.id.rcvSelectVehicle)) != null
                && list[0].getAdapter().getItemCount() == count && list[0].getChildCount() == count);
        return list[0];
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A row is current when its tvVehicleSelected marker is visible; a position with no laid-out
     * holder throws instead of returning false.
     */
    private static boolean isCurrent(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvVehicleSelected).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the vehicle JSON as the server stores it, so tests can check what a save or a
     * selection changed on the server side.
     */
    private JsonObject vehicle(String providerId, int index) {
        return server.state.providers.get(providerId).getAsJsonArray("vehicles").get(index).getAsJsonObject();
    }

    /**
     * Opens the add-vehicle dialog, enters the plate and taps the check; the latest dialog is
     * taken to be the one the button just showed.
     */
    private void lookUpPlate(MainDrawerActivity main, String plate) {
        main.findViewById(R.id.btnAddVehicle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtVehiclePlateNo)).setText(plate);
        dialog.findViewById(R.id.tvCheck).performClick();
    }

    /**
     * The add/edit screen that the page started, with the city's vehicle types in.
     */
    private AddVehicleDetailActivity openStarted(MainDrawerActivity main) {
        // Waits for the type spinner to hold three entries, because the tests select index 1 or 2
        // and read the selected type.
        AddVehicleDetailActivity screen = TestSupport.open(TestSupport.nextStarted(main), AddVehicleDetailActivity.class);
        TestSupport.waitFor("the vehicle types", () -> ((Spinner) screen.findViewById(R.id.spinnerVehicleType)).getCount() == 3);
        return screen;
    }

    @Test
    public void theListMarksTheCurrentVehicleAndAnApprovedOneCanBeChosen() {
        MainDrawerActivity main = start(DAAN);
        RecyclerView list = openVehiclePage(main, 3);
        // Row 0 starts as the current vehicle, matching its stored is_selected.
        assertTrue(isCurrent(list, 0));
        assertFalse(isCurrent(list, 1));
        TestSupport.waitFor("the vehicle card", () -> "Toyota Prius".equals(text(main, R.id.tvCarName)));
        assertEquals("Sedan", text(main, R.id.tvCarType));
        assertEquals("€ 2,20/km", text(main, R.id.tvCarDistancePrice));

        // Not approved by the admin: only its toast.
        TestSupport.tapRow(list, 2);
        assertEquals(context.getString(R.string.message_vehicle_not_approved), ShadowToast.getTextOfLatestToast());
        // The server still marks vehicle 0 as selected, so tapping the unapproved row sent no
        // selection.
        assertTrue(vehicle(DAAN, 0).get("is_selected").getAsBoolean());

        TestSupport.tapRow(list, 1);
        assertTrue(isCurrent(list, 1));
        TestSupport.waitFor("the new current vehicle", () -> "Skoda Octavia".equals(text(main, R.id.tvCarName)));
        assertEquals("Station", text(main, R.id.tvCarType));
        assertEquals("HN-456-K", text(main, R.id.tvCarPlateNo));
        assertTrue(vehicle(DAAN, 1).get("is_selected").getAsBoolean());
        assertFalse(vehicle(DAAN, 0).get("is_selected").getAsBoolean());
        // The first choice of a vehicle leads to the home page.
        assertEquals(0, MainDrawerActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aKnownPlateOpensTheFilledFormAndTheSavedVehicleIsListed() {
        MainDrawerActivity main = start(DAAN);
        openVehiclePage(main, 3);
        // An unknown plate yields only the invalidplat toast; a null next-started activity shows
        // that no form was opened.
        lookUpPlate(main, "ZZ-000-Z");
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.invalidplat).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A known plate opens the form already filled with the values asserted below.
        lookUpPlate(main, "KX-456-B");
        AddVehicleDetailActivity screen = openStarted(main);
        assertEquals("Volkswagen", text(screen, R.id.edtVehicleName));
        assertEquals("Passat", text(screen, R.id.edtVehicleModel));
        assertEquals("KX-456-B", text(screen, R.id.edtVehiclePlateNo));
        assertEquals("Grijs", text(screen, R.id.edtVehicleColor));
        ((Spinner) screen.findViewById(R.id.spinnerVehicleType)).setSelection(1);
        screen.findViewById(R.id.btnSaveVehicle).performClick();
        TestSupport.waitFor("the save", screen::isFinishing);

        // The new vehicle is appended after the three seeded ones, as index 3, and is not yet
        // approved.
        JsonObject added = vehicle(DAAN, 3);
        assertEquals("KX-456-B", added.get("plate_no").getAsString());
        assertEquals("64f0000000000000000d0002", added.get("admin_type_id").getAsString());
        assertFalse(added.get("is_approved_by_admin").getAsBoolean());
        // Pausing and resuming the drawer makes the page reload, so the list is expected to grow
        // to four rows.
        controller.pause().resume();
        RecyclerView list = openVehiclePage(main, 4);
        assertEquals("Volkswagen Passat", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tvVehicleName));
    }

    @Test
    public void aVehiclesDetailsAreEditedAndAPlateOfAnotherVehicleIsRefused() {
        MainDrawerActivity main = start(DAAN);
        RecyclerView list = openVehiclePage(main, 3);
        // Edit on row 1 opens the same form for that vehicle, with its saved type preselected in
        // the spinner.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvEditVehicle).performClick();
        AddVehicleDetailActivity screen = openStarted(main);
        TestSupport.waitFor("the vehicle's details", () -> "Skoda".equals(text(screen, R.id.edtVehicleName)));
        assertEquals("HN-456-K", text(screen, R.id.edtVehiclePlateNo));
        Spinner types = screen.findViewById(R.id.spinnerVehicleType);
        assertEquals("Station", types.getSelectedItem());

        ((TextView) screen.findViewById(R.id.edtVehiclePlateNo)).setText("GZ-123-X");
        // With a plate the test treats as another vehicle's, the save is expected to fail with the
        // error_code_662 toast and the screen stays open.
        screen.findViewById(R.id.btnSaveVehicle).performClick();
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_662).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.edtVehiclePlateNo)).setText("HN-456-K");
        ((TextView) screen.findViewById(R.id.edtVehicleModel)).setText("Superb");
        // Restoring the vehicle's own plate lets the save through; spinner index 2 is expected to
        // be stored as the type id asserted below.
        types.setSelection(2);
        screen.findViewById(R.id.btnSaveVehicle).performClick();
        TestSupport.waitFor("the save", screen::isFinishing);
        assertEquals("Superb", vehicle(DAAN, 1).get("model").getAsString());
        assertEquals("64f0000000000000000d0003", vehicle(DAAN, 1).get("admin_type_id").getAsString());
    }

    @Test
    public void aSubDriverSeesItsVehicleAmongThePartnersButCannotAddOne() {
        // The sub-driver is a copy of the main provider with a new _id and main_provider_id, whose
        // only vehicle is a copy of vehicle 1 marked as selected.
        JsonObject driver = server.state.providers.get(DAAN).deepCopy();
        driver.addProperty("_id", SUB_DRIVER);
        driver.addProperty("main_provider_id", DAAN);
        JsonArray driven = new JsonArray();
        driven.add(vehicle(DAAN, 1).deepCopy());
        driven.get(0).getAsJsonObject().addProperty("is_selected", true);
        driver.add("vehicles", driven);
        synchronized (server.state) {
            server.state.providers.put(SUB_DRIVER, driver);
            server.state.sessions.put(SUB_DRIVER, "session-sub");
        }
        MainDrawerActivity main = start(SUB_DRIVER);
        // Waits until the app has stored the non-main role before opening the page.
        TestSupport.waitFor("the role", () -> !PreferenceHelper.getInstance(context).is_mainProvider());
        RecyclerView list = openVehiclePage(main, 3);
        // The sub-driver's list shows the partner's three vehicles, with its own vehicle's row 1
        // marked and row 0 not.
        TestSupport.waitFor("its own vehicle marked", () -> isCurrent(list, 1) && !isCurrent(list, 0));

        lookUpPlate(main, "KX-456-B");
        TestSupport.waitFor("the refusal", () -> "Sub-drivers not able to add vehicle! Please Contact your partner!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The partner still has its three vehicles, so the refused plate lookup added nothing on
        // the server.
        assertEquals(3, server.state.providers.get(DAAN).getAsJsonArray("vehicles").size());
    }

    @Test
    public void theAdminAlertsAddVehicleOpensTheWorkingForm() {
        // A copy of the provider under a new id and with no vehicles, which is expected to raise
        // the admin alert dialog at start.
        JsonObject provider = server.state.providers.get(DAAN).deepCopy();
        provider.addProperty("_id", "64f0000000000000000000aa");
        provider.remove("vehicles");
        synchronized (server.state) {
            server.state.providers.put("64f0000000000000000000aa", provider);
            server.state.sessions.put("64f0000000000000000000aa", "session-new");
        }
        MainDrawerActivity main = start("64f0000000000000000000aa");
        TestSupport.waitFor("the admin alert", () -> ShadowDialog.getLatestDialog() instanceof CustomDialogBigLabel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        AddVehicleDetailActivity screen = openStarted(main);
        screen.findViewById(R.id.btnSaveVehicle).performClick();
        // The toast is checked without waiting, so the empty-form refusal happens in the app
        // before any call to the server.
        assertEquals(context.getString(R.string.msg_enter_vehicle_details), ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.edtVehicleName)).setText("Kia");
        ((TextView) screen.findViewById(R.id.edtVehicleModel)).setText("Niro");
        ((TextView) screen.findViewById(R.id.edtVehiclePlateNo)).setText("TX-321-N");
        screen.findViewById(R.id.btnSaveVehicle).performClick();
        TestSupport.waitFor("the save", screen::isFinishing);
        // A provider's first vehicle becomes its current one.
        JsonObject added = vehicle("64f0000000000000000000aa", 0);
        assertEquals("TX-321-N", added.get("plate_no").getAsString());
        assertTrue(added.get("is_selected").getAsBoolean());
    }

    @Test
    public void theGoOfflineButtonAsksAndSendsTheState() {
        // Marks the provider as online both on the server and in the app's preferences, so the
        // page offers going offline.
        server.state.providers.get(DAAN).addProperty("is_active", 1);
        PreferenceHelper.getInstance(context).putIsProviderOnline(1);
        MainDrawerActivity main = start(DAAN);
        openVehiclePage(main, 3);

        main.findViewById(R.id.btnGoOffline1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.fbNo).performClick();
        // Answering No leaves the server's is_active at 1.
        assertEquals(1, server.state.providers.get(DAAN).get("is_active").getAsInt());

        main.findViewById(R.id.btnGoOffline1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fbYes).performClick();
        // Answering Yes is expected to set is_active to 0 on the server, then return the app to
        // the home page showing the offline text.
        TestSupport.waitFor("offline", () -> server.state.providers.get(DAAN).get("is_active").getAsInt() == 0);
        TestSupport.waitFor("the home page", () -> MainDrawerActivity.viewPager.getCurrentItem() == 0
                && context.getString(R.string.text_you_are_offline).equals(text(main, R.id.tvOnlineStatus)));
    }
}
