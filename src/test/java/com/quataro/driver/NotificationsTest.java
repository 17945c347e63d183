/*
 * Robolectric tests that sign Daan in on a fresh StandInServer, walk from the splash screen to the
 * main drawer, and open the Notifications, Referral or About screen through its drawer row. Tests
 * that need other data edit server.state before opening the screen, so the screen's requests see
 * the changed data. openFromDrawer does the shared navigation. texts reads one TextView from every
 * row of a RecyclerView, and the assertions compare those texts with the server's data.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Notifications, referrals and the About page, from the drawer's rows, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Ids used as keys into server.state.providers (Daan, Lotte) and server.state.users (Emma), so
     * they must match the server's seeded records.
     */
    private static final String DAAN = "64f000000000000000000001";
    private static final String LOTTE = "64f000000000000000000004";
    private static final String EMMA = "64f000000000000000080001";

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server starts first because signIn needs it to register Daan's session; Firebase is
        // set up before the splash screen runs.
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        TestSupport.signIn(server, context, DAAN);
    }

    @After
    public void tearDown() {
        // Each test gets its own server, so it is stopped here to keep one test's state out of the
        // next.
        server.stop();
    }

    /**
     * Start, splash, the main screen of Daan with his detail stored, then the drawer row with
     * this title.
     */
    private <T extends android.app.Activity> T openFromDrawer(int title, Class<T> screen) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        // The drawer rows are only tapped once the main screen holds the provider detail.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The condition never holds, so this only returns once runUntil's limit of 300 runs out,
        // which lets the main screen's queued work finish.
        TestSupport.runUntil(() -> false, 300);
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // Drawer rows sit two places after their index in the drawer_menu_item array. For example,
        // a title that is third in the array has indexOf 2 and is row 4. A title that is not in
        // the array gives -1, which becomes row 1.
        int row = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item)).indexOf(context.getString(title));
        // The row is scrolled into view first because tapRow needs a bound view holder at that
        // position.
        drawer.scrollToPosition(row);
        TestSupport.tapRow(drawer, row);
        return TestSupport.open(TestSupport.nextStarted(main), screen);
    }

    /**
     * A RecyclerView only binds rows on screen, so each position is scrolled to and the looper
     * idled before findViewHolderForAdapterPosition is read; without this it would return null for
     * off-screen rows.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        // The list goes back to the top so that later scrolls, such as the one that loads the next
        // page, start from position 0.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    @Test
    public void theNotificationsSentToTheProviderAreListedNewestFirstPageByPage() {
        NotificationActivity notifications = openFromDrawer(R.string.text_notification, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotificationList);
        // The first request returns a page of 10, which fixes the newest-first order checked
        // below.
        TestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, notifications.findViewById(R.id.notificationTabs).getVisibility());
        List<String> first = texts(list, R.id.tvDescription);
        assertEquals("Trip 7007 was accepted by Sanne Bakker", first.get(0));
        // A change notification lists each changed field on its own line, with the last line also
        // ending in a newline.
        assertEquals("Pickup time 10:00 is now 10:30\nPassengers 2 are now 3\n", first.get(1));
        assertEquals("Trip 7007 was put in team Airport shuttles", first.get(2));
        assertEquals("Your airport queue request has timed out.", first.get(3));
        assertEquals("Trip 5003 was completed by Daan de Vries", first.get(5));

        // Scrolling far past the end is what makes the screen ask for the next page, which brings
        // the total to 12.
        list.scrollBy(0, 100000);
        TestSupport.waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        List<String> all = texts(list, R.id.tvDescription);
        assertEquals("New trip 5001 was added", all.get(11));
        // Sent to Daan, all of them; the one sent to Sanne is not his.
        int sentToDaan = 0;
        // Counts the server's notifications whose provider_ids array, read as JSON text, contains
        // Daan's id, and checks that exactly that many are listed.
        for (JsonElement notification : server.state.notifications) {
            sentToDaan += notification.getAsJsonObject().getAsJsonArray("provider_ids").toString().contains(DAAN) ? 1 : 0;
        }
        assertEquals(sentToDaan, all.size());
        assertTrue(!all.contains("Trip 7006 was put in the market"));
    }

    @Test
    public void aNotificationBySomeoneTheServerDoesNotNameIsLeftOut() {
        // Done by an id that is no provider or user: the answer keeps the id, which the list skips.
        JsonObject byAdmin = server.state.notifications.get(0).getAsJsonObject().deepCopy();
        // A new id, a new unique number and the newest created_at, so this notification would be
        // the first row if the list showed it.
        byAdmin.addProperty("_id", "64f000000000000000090099");
        byAdmin.addProperty("notification_unique_id", 11);
        byAdmin.addProperty("created_at", "2025-01-20T10:00:00.000Z");
        byAdmin.addProperty("doneBy", "64f0000000000000000ad001");
        server.state.notifications.add(byAdmin);
        NotificationActivity notifications = openFromDrawer(R.string.text_notification, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotificationList);
        // The page still holds 10 notifications, but one of them is dropped, so only 9 rows
        // appear.
        TestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() == 9);
        // The first row is still the one from before, which shows the newer notification was
        // skipped.
        assertEquals("Trip 7007 was accepted by Sanne Bakker", texts(list, R.id.tvDescription).get(0));
    }

    @Test
    public void theReferredDriversAndRidersAreListedAndTheReferralLinkIsShared() {
        ReferalActivity referrals = openFromDrawer(R.string.text_referral, ReferalActivity.class);
        RecyclerView list = referrals.findViewById(R.id.rcvReffered);
        TestSupport.waitFor("the referred", () -> list.getAdapter() != null);
        // Lotte is a provider, so her row says Driver; Emma is a user, so hers says Rider.
        assertEquals(Arrays.asList("Lotte Jansen", "Emma Smit"), texts(list, R.id.tvName));
        assertEquals(Arrays.asList("Driver", "Rider"), texts(list, R.id.tvType));
        assertEquals(Arrays.asList("lotte@rideapp.example", "emma@mail.example"), texts(list, R.id.tvEmail));
        assertEquals(View.GONE, referrals.findViewById(R.id.tvNodata).getVisibility());

        // Sharing starts an ACTION_SEND intent whose text ends with the provider's referral code.
        referrals.findViewById(R.id.llShare).performClick();
        Intent share = shadowOf(referrals).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/referal/"
                + server.state.providers.get(DAAN).get("referral_code").getAsString()));
    }

    @Test
    public void withNoReferralCodeAndNobodyReferredTheEmptyTextAndTheToastShow() {
        // With no referral code and no referred_by links, the answer has nobody to list.
        server.state.providers.get(DAAN).remove("referral_code");
        server.state.providers.get(LOTTE).remove("referred_by");
        server.state.users.get(EMMA).remove("referred_by");
        ReferalActivity referrals = openFromDrawer(R.string.text_referral, ReferalActivity.class);
        RecyclerView list = referrals.findViewById(R.id.rcvReffered);
        TestSupport.waitFor("the answer", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, referrals.findViewById(R.id.tvNodata).getVisibility());
        // The screen leaves no referral_code in the preferences when the server sends none.
        assertNull(PreferenceHelper.getInstance(context).getKey("referral_code"));

        referrals.findViewById(R.id.llShare).performClick();
        // Without a code, no share intent starts and a toast is shown instead.
        assertNull(shadowOf(referrals).getNextStartedActivity());
        assertEquals(context.getString(R.string.noreferal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutPageShowsAndItsBackControlCloses() {
        AboutusActivity about = openFromDrawer(R.string.text_about_us, AboutusActivity.class);
        assertEquals(context.getString(R.string.text_about_us), ((TextView) about.findViewById(R.id.tvTittle)).getText().toString());
        about.findViewById(R.id.ivBack).performClick();
        // Idling runs any work the back click posts, so that isFinishing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }
}
