/*
 * Robolectric tests of the partner network screens. Each test signs a provider in on a fresh
 * StandInServer, walks from the splash screen to the main drawer, and opens Users
 * (NetworkActiveActivity), the pending requests reached through Account, or the user requests
 * screen. Tests send, accept, reject and remove requests, mark team members, and add or edit
 * client companies and sub-drivers, checking both the shown rows and server.state. UI results
 * arrive asynchronously, so every check waits through TestSupport.waitFor. The helpers dialogWith
 * and search find the send-request dialog, and hasLink confirms that a pending link now exists in
 * server.state.partnerRequests.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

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
 * The partner network: partners, client companies, sub-drivers and users, from the
 * drawer's Users and Partner Requests rows (the pending requests as the account screen opens
 * them), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerNetworkTest {

    /**
     * Ids of three seeded providers, used as keys into server.state.providers.
     */
    private static final String DAAN = "64f000000000000000000001";
    private static final String SANNE = "64f000000000000000000002";
    private static final String JORIS = "64f000000000000000000003";

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        // Sanne's session is registered for every test so she can be signed in; Joris's session is
        // added only in the test that opens the app as him.
        server.state.sessions.put(SANNE, "standin-session-sanne");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The provider's partner gets a plan, as only test code may give it.
     */
    private void givePlan(String providerId) {
        // The plan is stored under the provider's provider_type_id, with both connect and
        // create-customer allowed. Without it, the add buttons open the upgrade screen, as the
        // last test checks.
        server.state.schedulePlans.put(server.state.providers.get(providerId).get("provider_type_id").getAsString(),
                JsonParser.parseString("{\"isConnectWithOtherDriver\":true,\"isCreateCustomer\":true}").getAsJsonObject());
    }

    private MainDrawerActivity start(String providerId) {
        TestSupport.signIn(server, context, providerId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        TestSupport.runUntil(() -> false, 300);
        return main;
    }

    private Intent tapDrawerRow(MainDrawerActivity main, int title) {
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // Drawer rows sit two places after their index in the drawer_menu_item array, the same
        // offset openFromDrawer uses in NotificationsTest.
        int row = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item)).indexOf(context.getString(title));
        drawer.scrollToPosition(row);
        TestSupport.tapRow(drawer, row);
        return TestSupport.nextStarted(main);
    }

    private NetworkActiveActivity openUsers(MainDrawerActivity main) {
        return TestSupport.open(tapDrawerRow(main, R.string.text_users), NetworkActiveActivity.class);
    }

    /**
     * The account screen's pending-requests row.
     */
    private NetworkPendingActivity openPending(MainDrawerActivity main) {
        AccountActivity account = TestSupport.open(tapDrawerRow(main, R.string.text_account), AccountActivity.class);
        // The pending requests screen has no drawer row here; it is opened from this row on the
        // account screen.
        account.findViewById(R.id.llNetworkPending).performClick();
        return TestSupport.open(TestSupport.nextStarted(account), NetworkPendingActivity.class);
    }

    /**
     * On the Users screen, tab 0 lists clients, tab 1 partners and tab 2 sub-drivers. On the
     * pending screen, tab 0 lists company requests and tab 1 partner requests, as the tests below
     * use them.
     */
    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.partnerTabs)).getTabAt(position).select();
    }

    private static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter exists and has exactly count rows; a count of 0 is used to wait
        // for a list to empty. The extra run of 100 lets the rows be laid out before they are
        // read.
        TestSupport.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        TestSupport.runUntil(() -> false, 100);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only after layout binds the row, so this waits for it instead of
        // reading null.
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Object parent, int id, String text) {
        // parent must be an Activity or a Dialog; any other object makes the cast throw
        // ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        ((TextView) view).setText(text);
    }

    /**
     * The shown dialog that holds the view id.
     */
    private static Dialog dialogWith(int id) {
        // The dialog is held in a one-element array because the lambda cannot assign a local
        // variable.
        Dialog[] found = new Dialog[1];
        TestSupport.waitFor("the dialog", () -> {
            // Scans every dialog shown so far and keeps the last one that is still showing and
            // holds the view, so a closed earlier dialog with the same layout is skipped.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Types the e-mail in the send-request dialog and searches it.
     */
    private static Dialog search(String email) {
        Dialog dialog = dialogWith(R.id.etSearch);
        type(dialog, R.id.etSearch, email);
        // The search answer arrives asynchronously, so callers wait on the dialog's fields
        // afterwards.
        dialog.findViewById(R.id.ivSearch).performClick();
        return dialog;
    }

    private boolean hasLink(String key, String value, String partnerKey, String partnerId) {
        // Only the first entry that has both keys with the given values is checked. The result is
        // true only when that entry's status is 0, the pending state; a match with any other
        // status returns false without looking further.
        for (JsonObject link : server.state.partnerRequests.values()) {
            if (link.has(key) && link.has(partnerKey) && link.get(key).getAsString().equals(value)
                    && partnerId.equals(link.get(partnerKey).getAsString())) {
                return link.get("status").getAsInt() == 0;
            }
        }
        return false;
    }

    @Test
    public void aProviderIsFoundByEmailAndGetsAPartnerRequest() {
        // Without a plan, the add button would open the upgrade screen instead of the search
        // dialog.
        givePlan(SANNE);
        NetworkActiveActivity users = openUsers(start(SANNE));
        selectTab(users, 1);
        users.findViewById(R.id.fabAdd).performClick();

        Dialog dialog = search("nobody@rideapp.example");
        // An unknown e-mail shows the no-record text and keeps the send button hidden.
        TestSupport.waitFor("no record", () -> context.getString(R.string.text_no_record_found).equals(text(dialog.getWindow().getDecorView(), R.id.tvName)));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSend).getVisibility());

        // Daan is Sanne's partner already.
        search("DAAN@rideapp.example");
        TestSupport.waitFor("Daan", () -> dialog.findViewById(R.id.btnSend).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btnSend).performClick();
        // The server refuses the request, and the app shows its code-671 message as a toast.
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_671).equals(ShadowToast.getTextOfLatestToast()));

        users.findViewById(R.id.fabAdd).performClick();
        search("joris@rideapp.example");
        TestSupport.waitFor("Joris", () -> "Name : Joris Visser".equals(text(dialog.getWindow().getDecorView(), R.id.tvName)));
        assertEquals("Phone number : +31622222222", text(dialog.getWindow().getDecorView(), R.id.tvPhone));
        dialog.findViewById(R.id.btnSend).performClick();
        // The new link goes from Sanne's provider id to a partner id and must still have status 0.
        TestSupport.waitFor("the request", () -> hasLink("provider_id", SANNE, "partner_id", "64f0000000000000000f0003"));
        TestSupport.waitFor("the dialog closed", () -> !dialog.isShowing());

        // It waits for Joris's answer among his pending requests.
        server.state.sessions.put(JORIS, "standin-session-joris");
        // The same request is seen from the receiver's side, on the partner tab, where it can be
        // accepted.
        NetworkPendingActivity pending = openPending(start(JORIS));
        selectTab(pending, 1);
        View request = row(list(pending, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Sanne Bakker", text(request, R.id.tvProviderName));
        assertEquals(View.VISIBLE, request.findViewById(R.id.btnAccept).getVisibility());
    }

    @Test
    public void aPartnerSendsARequestToAClientCompany() {
        NetworkPendingActivity pending = openPending(start(SANNE));
        // The list is first seen empty, so the single row later is the new request.
        list(pending, R.id.rvRequestPartnerList, 0);
        pending.findViewById(R.id.btnOpenDialog).performClick();
        Dialog dialog = search("info@utrechtvervoer.example");
        TestSupport.waitFor("the company", () -> "Name : Utrecht Vervoer B.V.".equals(text(dialog.getWindow().getDecorView(), R.id.tvName)));
        dialog.findViewById(R.id.btnSend).performClick();
        TestSupport.waitFor("the request", () -> hasLink("company_id", "64f000000000000000070001", "partner_id", "64f0000000000000000f0002"));

        // Listed as waiting for the company: no answer buttons for the partner.
        View request = row(list(pending, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Utrecht Vervoer B.V.", text(request, R.id.tvProviderName));
        // Requests this partner sent to a company hide the answer buttons.
        assertEquals(View.GONE, request.findViewById(R.id.llBtnView).getVisibility());
    }

    @Test
    public void incomingRequestsAreAcceptedAndRejected() {
        MainDrawerActivity main = start(DAAN);
        // The badge counts Lotte's partner request and Haven Taxi's company request.
        TestSupport.waitFor("the badge", () -> "2".equals(PreferenceHelper.getInstance(context).getPartner_requests_count()));
        NetworkPendingActivity pending = openPending(main);

        View company = row(list(pending, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Haven Taxi Rotterdam", text(company, R.id.tvProviderName));
        // Rejecting deletes the link from the server rather than changing its status.
        company.findViewById(R.id.btnReject).performClick();
        TestSupport.waitFor("the rejection", () -> !server.state.partnerRequests.containsKey("64f000000000000000050005"));
        list(pending, R.id.rvRequestPartnerList, 0);

        selectTab(pending, 1);
        View partner = row(list(pending, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Lotte Jansen", text(partner, R.id.tvProviderName));
        partner.findViewById(R.id.btnAccept).performClick();
        // Accepting keeps the link and sets its status to 1.
        TestSupport.waitFor("the acceptance", () -> server.state.partnerRequests.get("64f000000000000000050003").get("status").getAsInt() == 1);
        list(pending, R.id.rvRequestPartnerList, 0);
    }

    @Test
    public void aPartnerAndAClientConnectionAreRemoved() {
        givePlan(DAAN);
        NetworkActiveActivity users = openUsers(start(DAAN));
        // The Users screen opens on the clients tab, whose single row is Daan's connected company.
        View client = row(list(users, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Utrecht Vervoer B.V.", text(client, R.id.tvProviderName));
        // For an active client the reject button is labelled Remove and deletes the connection.
        assertEquals(context.getString(R.string.text_remove), text(client, R.id.btnReject));
        client.findViewById(R.id.btnReject).performClick();
        TestSupport.waitFor("the client removed", () -> !server.state.partnerRequests.containsKey("64f000000000000000050004"));
        list(users, R.id.rvRequestPartnerList, 0);

        selectTab(users, 1);
        RecyclerView partners = list(users, R.id.rvRequestPartnerList, 2);
        assertEquals("Sanne Bakker", text(row(partners, 0), R.id.tvProviderName));
        // Only the side that sent the request removes it: Joris sent his.
        assertEquals(View.GONE, row(partners, 1).findViewById(R.id.llBtnView).getVisibility());
        row(partners, 0).findViewById(R.id.btnReject).performClick();
        TestSupport.waitFor("Sanne removed", () -> !server.state.partnerRequests.containsKey("64f000000000000000050001"));
        // After the removal the partners list is fetched again and only Joris is left.
        assertEquals("Joris Visser", text(row(list(users, R.id.rvRequestPartnerList, 1), 0), R.id.tvProviderName));
    }

    @Test
    public void aClientFoundBySearchIsTheOneRemoved() {
        givePlan(DAAN);
        // Setting Haven Taxi's request to status 1 makes it an active client, so two clients are
        // listed.
        server.state.partnerRequests.get("64f000000000000000050005").addProperty("status", 1);
        NetworkActiveActivity users = openUsers(start(DAAN));
        assertEquals("Utrecht Vervoer B.V.", text(row(list(users, R.id.rvRequestPartnerList, 2), 0), R.id.tvProviderName));
        // Typing in the name field filters the list to the matching client.
        type(users, R.id.etPartnerName, "haven");
        View haven = row(list(users, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Haven Taxi Rotterdam", text(haven, R.id.tvProviderName));
        haven.findViewById(R.id.btnReject).performClick();
        TestSupport.waitFor("Haven Taxi removed", () -> !server.state.partnerRequests.containsKey("64f000000000000000050005"));
        // Only the client that was tapped is removed; the other link stays.
        assertTrue(server.state.partnerRequests.containsKey("64f000000000000000050004"));
    }

    @Test
    public void aPartnerIsMarkedAsTeamAndUnmarked() {
        givePlan(DAAN);
        NetworkActiveActivity users = openUsers(start(DAAN));
        selectTab(users, 1);
        // Joris is the second partner row.
        View joris = row(list(users, R.id.rvRequestPartnerList, 2), 1);
        assertEquals(context.getString(R.string.text_add_to_team), text(joris, R.id.tvTeam));
        joris.findViewById(R.id.tvTeam).performClick();
        JsonObject link = server.state.partnerRequests.get("64f000000000000000050002");
        // Marking sets is_team on the shared link on the server.
        TestSupport.waitFor("marked", () -> link.get("is_team").getAsBoolean());
        // The row is looked up again each time because the list is redrawn after the change.
        TestSupport.waitFor("the new label", () -> context.getString(R.string.text_remove_from_team)
                .equals(text(row(users.findViewById(R.id.rvRequestPartnerList), 1), R.id.tvTeam)));

        row(users.findViewById(R.id.rvRequestPartnerList), 1).findViewById(R.id.tvTeam).performClick();
        TestSupport.waitFor("unmarked", () -> !link.get("is_team").getAsBoolean());
        // Joris's own mark is his.
        assertTrue(link.get("provider_is_team").getAsBoolean());
    }

    @Test
    public void aClientCompanyIsAddedWithAPhotoAndEdited() throws Exception {
        givePlan(DAAN);
        MainDrawerActivity main = start(DAAN);
        // The service types must be loaded first so the new company's service type field starts as
        // Sedan.
        TestSupport.waitFor("the city's service types", () -> ParseContent.getInstance().typesResponse != null);
        NetworkActiveActivity users = openUsers(main);
        list(users, R.id.rvRequestPartnerList, 1);
        users.findViewById(R.id.fabAdd).performClick();
        AddCompanyActivity add = TestSupport.open(TestSupport.nextStarted(users), AddCompanyActivity.class);
        assertEquals("Sedan", text(add.getWindow().getDecorView(), R.id.edtServiceType));
        type(add, R.id.etFirstName, "Amstel");
        type(add, R.id.etLastName, "Ritten");
        // Saving without an e-mail stops with a toast and starts no request.
        add.findViewById(R.id.ivDone).performClick();
        assertEquals(context.getString(R.string.msg_enter_email), ShadowToast.getTextOfLatestToast());

        // The photo: from the gallery, cropped, compressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.ivProfilePicture).performClick();
        dialogWith(R.id.btnGallery).findViewById(R.id.btnGallery).performClick();
        Intent gallery = TestSupport.nextStarted(add);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(context.getCacheDir(), "photo.png");
        // A small 60 by 40 PNG is written to the cache so the gallery result points to a real
        // image.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The gallery result makes the screen start the cropper, whose intent comes next.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = TestSupport.nextStarted(add);
        CropImageActivity cropper = TestSupport.open(crop, CropImageActivity.class);
        findButton((ViewGroup) cropper.getWindow().getDecorView(), "Crop").performClick();
        assertTrue(cropper.isFinishing());
        // The cropper's own result code and intent are handed back to the add screen, as the
        // system would deliver them.
        shadowOf(add).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File album = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The compressed photo appears in the app's pictures folder, so the save below can upload
        // it.
        TestSupport.waitFor("the compressed photo", () -> album.list() != null && album.list().length > 0);
        TestSupport.runUntil(() -> false, 200);

        type(add, R.id.etEmail, "rit@amstelritten.example");
        type(add, R.id.etPassword, "secret1");
        type(add, R.id.etProfit, "10");
        type(add, R.id.etTax, "21");
        type(add, R.id.etBTW, "NL005555555B01");
        type(add, R.id.etKVK, "55555555");
        type(add, R.id.etBIC, "ABNANL2A");
        type(add, R.id.etContactNumber, "205555555");
        add.findViewById(R.id.ivDone).performClick();
        TestSupport.waitFor("the save", add::isFinishing);
        // The company's name is the first and last name joined by a space, here Amstel Ritten.
        JsonObject added = server.state.clientCompanies.values().stream()
                .filter(company -> "Amstel Ritten".equals(company.get("name").getAsString())).findFirst().get();
        assertEquals("rit@amstelritten.example", added.get("email").getAsString());
        // service_types is stored as a JSON string, so the chosen type is found inside its text.
        assertTrue(added.get("service_types").getAsString(), added.get("service_types").getAsString().contains("\"type\":\"Sedan\""));
        // The uploaded picture is stored under the id held in the company's picture field.
        assertTrue(server.state.pictures.get(added.get("picture").getAsString()).length > 0);

        // Editing a connected client from its row.
        row(users.findViewById(R.id.rvRequestPartnerList), 0).findViewById(R.id.ivEdit).performClick();
        AddCompanyActivity edit = TestSupport.open(TestSupport.nextStarted(users), AddCompanyActivity.class);
        assertEquals("info@utrechtvervoer.example", text(edit.getWindow().getDecorView(), R.id.etEmail));
        type(edit, R.id.etPassword, "secret2");
        type(edit, R.id.etContactNumber, "309999999");
        edit.findViewById(R.id.ivDone).performClick();
        TestSupport.waitFor("the edit", edit::isFinishing);
        JsonObject edited = server.state.clientCompanies.get("64f000000000000000070001");
        assertEquals("309999999", edited.get("phone").getAsString());
        assertEquals("Utrecht Vervoer B.V.", edited.get("name").getAsString());
        // Editing changes the existing record: the name is kept and the company count stays at 3.
        assertEquals(3, server.state.clientCompanies.size());
    }

    /**
     * Searches the view tree depth first for a Button with exactly this text, and returns null
     * when there is none.
     */
    private static Button findButton(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            } else if (child instanceof ViewGroup && findButton((ViewGroup) child, text) != null) {
                return findButton((ViewGroup) child, text);
            }
        }
        return null;
    }

    @Test
    public void aSubDriverIsAddedAndEdited() {
        // As registration on this device leaves it: the country the city list is for.
        PreferenceHelper.getInstance(context).putCountryName("Netherlands");
        MainDrawerActivity main = start(DAAN);
        // The screen is built through its own controller so the test can later cycle its lifecycle
        // and make it reload.
        ActivityController<NetworkActiveActivity> controller = Robolectric.buildActivity(NetworkActiveActivity.class,
                tapDrawerRow(main, R.string.text_users)).setup();
        NetworkActiveActivity users = controller.get();
        selectTab(users, 2);
        list(users, R.id.rvRequestPartnerList, 0);
        users.findViewById(R.id.fabAdd).performClick();
        AddDriverActivity add = TestSupport.open(TestSupport.nextStarted(users), AddDriverActivity.class);
        type(add, R.id.etFirstName, "Bram");
        type(add, R.id.etLastName, "Kok");
        type(add, R.id.etEmail, "bram@rideapp.example");
        // A too-short password is rejected with a toast before anything is sent.
        type(add, R.id.etConfirmPassword, "kort");
        type(add, R.id.etPhone, "677777777");
        add.findViewById(R.id.etCity).performClick();
        Dialog cities = dialogWith(R.id.rcvCountryCode);
        RecyclerView cityList = cities.findViewById(R.id.rcvCountryCode);
        // The city list for the stored country has three entries; row 2 is Utrecht.
        TestSupport.waitFor("the cities", () -> cityList.getAdapter().getItemCount() == 3);
        TestSupport.tapRow(cityList, 2);
        assertEquals("Utrecht", text(add.getWindow().getDecorView(), R.id.etCity));
        add.findViewById(R.id.ivToolbarIcon).performClick();
        assertEquals(context.getString(R.string.msg_enter_valid_password), ShadowToast.getTextOfLatestToast());

        type(add, R.id.etConfirmPassword, "bram-secret");
        add.findViewById(R.id.ivToolbarIcon).performClick();
        TestSupport.waitFor("the save", add::isFinishing);
        JsonObject driver = server.state.providerByEmail("bram@rideapp.example");
        // The new driver is linked to Daan as its main provider.
        assertEquals(DAAN, driver.get("main_provider_id").getAsString());
        assertEquals("64f0000000000000000f0001", driver.get("provider_type_id").getAsString());
        assertEquals("bram-secret", server.state.passwords.get(driver.get("_id").getAsString()));
        assertEquals("Utrecht", driver.get("cityname").getAsString());

        // Back on the list, the drivers' tab shows the new driver, and not another partner's.
        JsonObject other = driver.deepCopy();
        other.addProperty("main_provider_id", SANNE);
        server.state.providers.put("64f0000000000000000000ff", other);
        // Restarting and resuming the screen makes it fetch the drivers list again.
        controller.pause().stop().restart().start().resume();
        View row = row(list(users, R.id.rvRequestPartnerList, 1), 0);
        assertEquals("Bram Kok", text(row, R.id.tvPartnerName));
        row.findViewById(R.id.ivEdit).performClick();
        AddDriverActivity edit = TestSupport.open(TestSupport.nextStarted(users), AddDriverActivity.class);
        assertEquals("bram@rideapp.example", text(edit.getWindow().getDecorView(), R.id.etEmail));
        type(edit, R.id.etPhone, "688888888");
        type(edit, R.id.etConfirmPassword, "new-secret");
        edit.findViewById(R.id.ivToolbarIcon).performClick();
        TestSupport.waitFor("the edit", edit::isFinishing);
        // The check reads the object fetched before the edit, so the edit is expected to change
        // the stored provider in place.
        assertEquals("688888888", driver.get("phone").getAsString());
        assertEquals("new-secret", server.state.passwords.get(driver.get("_id").getAsString()));
        // The controller built here is destroyed by the test itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void aUserIsSearchedAndAskedAndTheListsShow() {
        MainDrawerActivity main = start(DAAN);
        // The partner-request drawer row opens the user requests screen, whose first tab lists
        // Emma.
        UserRequestActivity users = TestSupport.open(tapDrawerRow(main, R.string.text_partner_request), UserRequestActivity.class);
        assertEquals("Emma Smit", text(row(list(users, R.id.rvRequestUserList, 1), 0), R.id.tvProviderName));

        users.findViewById(R.id.btnOpenDialog).performClick();
        Dialog dialog = search("nobody@mail.example");
        TestSupport.waitFor("no record", () -> context.getString(R.string.text_no_record_found).equals(text(dialog.getWindow().getDecorView(), R.id.tvName)));
        search("noah@mail.example");
        TestSupport.waitFor("Noah", () -> "Name : Noah de Boer".equals(text(dialog.getWindow().getDecorView(), R.id.tvName)));
        dialog.findViewById(R.id.btnSend).performClick();
        // The request links Daan's provider id to Noah's user id with status 0.
        TestSupport.waitFor("the request", () -> hasLink("provider_id", DAAN, "user_id", "64f000000000000000080002"));

        selectTab(users, 1);
        // The second tab lists the sent requests, now including Noah.
        assertEquals("Noah de Boer", text(row(list(users, R.id.rvRequestUserList, 1), 0), R.id.tvProviderName));
    }

    @Test
    public void withoutAPlanTheAddButtonsLeadToTheUpgradeScreen() {
        NetworkActiveActivity users = openUsers(start(DAAN));
        // Both the clients tab and the partners tab send the plan-less provider to the upgrade
        // screen.
        for (int tab = 0; tab < 2; tab++) {
            selectTab(users, tab);
            users.findViewById(R.id.fabAdd).performClick();
            assertEquals(UpgradeActivity.class.getName(), TestSupport.nextStarted(users).getComponent().getClassName());
        }
        // No search dialog may be showing, because the add button opened no dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.etSearch) != null);
        }
    }
}
