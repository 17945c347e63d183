package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quataro.driver.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Teams: the drawer's Team row, the own teams and the teams the provider is in, a
 * team's members, and the team partners, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    private static final String DAAN = "64f000000000000000000001";
    /**
     * Key of Daan's existing team in server.state.teams, which rename, delete and add-member
     * assert on.
     */
    private static final String AIRPORT_SHUTTLES = "64f000000000000000060001";
    private static final String SANNE_PARTNER = "64f0000000000000000f0002";

    /**
     * Replaced in each setUp; tests reach into server.state directly to seed data and to check
     * what the app sent.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // startServer also clears FileProvider's cached paths and points the driver.backend.url
        // property at this server, so it must run before any screen is built.
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // initFirebase only initialises when no FirebaseApp exists yet, so calling it in every
        // setUp is harmless.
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
        // The plan is keyed by Daan's provider_type_id, the same value signIn saves as the partner
        // id; tests call this before startMain so the plan is there when the main screen loads.
        server.state.schedulePlans.put(server.state.providers.get(DAAN).get("provider_type_id").getAsString(),
                JsonParser.parseString("{\"isCreateTeam\":true}").getAsJsonObject());
    }

    /**
     * Start, splash, the main screen of Daan with the plan stored, then the drawer's Team row.
     */
    private MainDrawerActivity startMain() {
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        // The drawer depends on the provider detail answer, so nothing is tapped until it has
        // arrived.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The condition is never true, so this always idles the main looper for the full 300 ms,
        // letting later answers such as the plan land; the false result is ignored.
        TestSupport.runUntil(() -> false, 300);
        return main;
    }

    private CreateShowTeamActivity openTeams() {
        MainDrawerActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // Drawer rows sit two positions after their index in the menu array; if Team is item 3 of
        // drawer_menu_item, row 5 is tapped.
        int teamRow = 2 + java.util.Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item))
                .indexOf(context.getString(R.string.text_team));
        // Scrolling first makes the row get laid out; tapRow only finds view holders for rows that
        // are attached.
        drawer.scrollToPosition(teamRow);
        TestSupport.tapRow(drawer, teamRow);
        CreateShowTeamActivity teams = TestSupport.open(TestSupport.nextStarted(main), CreateShowTeamActivity.class);
        // Waits for at least one team, which also proves the list answer has been bound.
        TestSupport.waitFor("the teams", () -> count(teams, R.id.rvTeam) > 0);
        return teams;
    }

    /**
     * Answers -1 while the list has no adapter, so a wait for an empty list (0) does not pass
     * before the first answer arrives.
     */
    private static int count(android.app.Activity activity, int list) {
        RecyclerView recyclerView = activity.findViewById(list);
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    /**
     * Waits up to ten seconds for the row to be laid out, then returns its item view.
     */
    private static View row(android.app.Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        TestSupport.waitFor("row " + position, () -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // The most recent dialog shown anywhere in the test; asserting it is showing catches a
        // click that opened nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void myTeamsAndTheTeamsIAmInShowAndATeamIsCreated() {
        givePlan();
        CreateShowTeamActivity teams = openTeams();
        View shuttles = row(teams, R.id.rvTeam, 0);
        assertEquals("Airport shuttles", text(shuttles, R.id.tvTeamName));
        // Created-at is shown as month and day only, so "05-01" is the full expected text.
        assertEquals("0", text(shuttles, R.id.tvMemberCount));
        assertEquals("Y", text(shuttles, R.id.tvAssignmentLogic));
        assertEquals("05-01", text(shuttles, R.id.tvCreatedAt));

        // Teams I'm in: Sanne's team, with Sanne's contact and no remove button.
        ((TabLayout) teams.findViewById(R.id.tabTeams)).getTabAt(1).select();
        TestSupport.waitFor("the teams I'm in", () -> count(teams, R.id.rvOtherTeamMember) == 1);
        View night = row(teams, R.id.rvOtherTeamMember, 0);
        assertEquals("SanneBakker", text(night, R.id.tvName));
        assertEquals("+31611111111", text(night, R.id.tvPhone));
        assertEquals(View.GONE, night.findViewById(R.id.llDelete).getVisibility());

        ((TabLayout) teams.findViewById(R.id.tabTeams)).getTabAt(0).select();
        teams.findViewById(R.id.btnCreateTeam).performClick();
        Dialog create = dialog();
        // With an empty name the dialog sets an error on the field and stays open instead of
        // sending a request.
        create.findViewById(R.id.btnYes).performClick();
        assertNotNull(((EditText) create.findViewById(R.id.edtName)).getError());
        assertTrue(create.isShowing());

        ((EditText) create.findViewById(R.id.edtName)).setText("  Night drivers ");
        create.findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor("the new team", () -> count(teams, R.id.rvTeam) == 2);
        assertEquals("Night drivers", text(row(teams, R.id.rvTeam, 1), R.id.tvTeamName));
        assertEquals("N", text(row(teams, R.id.rvTeam, 1), R.id.tvAssignmentLogic));
        assertEquals("Total Teams 2", ((TextView) teams.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals(3, server.state.teams.size());
    }

    @Test
    public void aTeamIsRenamedAndDeleted() {
        givePlan();
        CreateShowTeamActivity teams = openTeams();
        row(teams, R.id.rvTeam, 0).findViewById(R.id.ivEdit).performClick();
        Dialog edit = dialog();
        EditText name = edit.findViewById(R.id.edtName);
        assertEquals("Airport shuttles", name.getText().toString());
        name.setText("Airport runs");
        edit.findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor("the new name", () -> "Airport runs".equals(text(row(teams, R.id.rvTeam, 0), R.id.tvTeamName)));
        assertEquals("Airport runs", server.state.teams.get(AIRPORT_SHUTTLES).get("teamName").getAsString());

        row(teams, R.id.rvTeam, 0).findViewById(R.id.ivDelete).performClick();
        dialog().findViewById(R.id.fbYes).performClick();
        TestSupport.waitFor("the deletion", () -> !server.state.teams.containsKey(AIRPORT_SHUTTLES));
        // Deleting the team also empties Daan's trip assignment logic entry on the server.
        assertEquals(0, server.state.tripAssignmentLogic.get(DAAN).size());
        // The list is fetched again: Daan has no team left.
        TestSupport.waitFor("the empty list", () -> count(teams, R.id.rvTeam) == 0);
        assertEquals("Total Teams 0", ((TextView) teams.findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void aTeamPartnerJoinsATeamAndIsRemoved() {
        givePlan();
        CreateShowTeamActivity teams = openTeams();
        row(teams, R.id.rvTeam, 0).findViewById(R.id.ivAddMem).performClick();
        // The add-member icon starts the members screen with the team's id as the teamId extra.
        Intent next = TestSupport.nextStarted(teams);
        assertEquals(AIRPORT_SHUTTLES, next.getStringExtra("teamId"));
        ShowTeamMemberActivity members = TestSupport.open(next, ShowTeamMemberActivity.class);
        assertEquals("Airport shuttles's Members", ((TextView) members.findViewById(R.id.tvTittle)).getText().toString());

        // Only the partner that Daan marks as team is offered (not Joris, who marks Daan).
        TestSupport.waitFor("the partners", () -> {
            // The partner list comes from a server answer, so the button is clicked on each poll
            // until a dialog with the partner spinner shows.
            members.findViewById(R.id.btnAddTeamMember).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.spSelectPartner) != null;
        });
        Dialog add = dialog();
        Spinner partners = add.findViewById(R.id.spSelectPartner);
        assertEquals(1, partners.getAdapter().getCount());
        assertEquals("Sanne Bakker", partners.getAdapter().getItem(0));
        add.findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor("the new member", () -> count(members, R.id.rvTeamMember) == 1);
        assertEquals("SanneBakker", text(row(members, R.id.rvTeamMember, 0), R.id.tvName));
        // This JsonArray is read before the removal; the later size check on it sees the removal
        // only as long as the server edits this array in place.
        JsonArray partnerIds = server.state.teams.get(AIRPORT_SHUTTLES).getAsJsonArray("partnerIds");
        assertEquals(SANNE_PARTNER, partnerIds.get(0).getAsString());

        row(members, R.id.rvTeamMember, 0).findViewById(R.id.ivDelete).performClick();
        dialog().findViewById(R.id.fbYes).performClick();
        TestSupport.waitFor("the removal", () -> count(members, R.id.rvTeamMember) == 0);
        assertEquals(0, partnerIds.size());
    }

    @Test
    public void theTeamPartnersAreTheAcceptedPartnersMarkedAsTeam() {
        // Daan marks as team Sanne, to whom he sent his request, and now also Joris, who sent his.
        server.state.partnerRequests.get("64f000000000000000050002").addProperty("is_team", true);
        MainDrawerActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        int accountRow = 2 + java.util.Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item))
                .indexOf(context.getString(R.string.text_account));
        drawer.scrollToPosition(accountRow);
        TestSupport.tapRow(drawer, accountRow);
        AccountActivity account = TestSupport.open(TestSupport.nextStarted(main), AccountActivity.class);
        account.findViewById(R.id.llTeam).performClick();
        TeamPartnerActivity partners = TestSupport.open(TestSupport.nextStarted(account), TeamPartnerActivity.class);
        // Two rows: Sanne first, then Joris, the order the assertions below expect.
        TestSupport.waitFor("the team partners", () -> count(partners, R.id.rvProviderList) == 2);
        assertEquals("Sanne Bakker", text(row(partners, R.id.rvProviderList, 0), R.id.tvProviderName));
        assertEquals("Joris Visser", text(row(partners, R.id.rvProviderList, 1), R.id.tvProviderName));
    }

    @Test
    public void withoutAPlanTheTeamButtonsLeadToTheUpgradeScreen() {
        CreateShowTeamActivity teams = openTeams();
        View shuttles = row(teams, R.id.rvTeam, 0);
        // The five team buttons, three of them on the first team's row; each must lead to
        // UpgradeActivity.
        for (View button : new View[]{teams.findViewById(R.id.btnAddTeam), teams.findViewById(R.id.btnCreateTeam),
                shuttles.findViewById(R.id.ivEdit), shuttles.findViewById(R.id.ivDelete), shuttles.findViewById(R.id.ivAddMem)}) {
            button.performClick();
            // nextStarted takes the started intent off the queue, so each pass checks only the
            // intent its own click started.
            assertEquals(UpgradeActivity.class.getName(), TestSupport.nextStarted(teams).getComponent().getClassName());
        }
        assertEquals(2, server.state.teams.size());
    }
}
