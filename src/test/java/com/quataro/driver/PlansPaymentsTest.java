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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.PaymentRelayActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plans, saved cards and payments, from the app's start with Daan's saved
 * session, against the stand-in server, whose billing answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansPaymentsTest {

    /**
     * Id of the provider whose session is signed in before every test; the server keeps its cards
     * under this key, and the card helpers use it too.
     */
    private static final String DAAN = "64f000000000000000000001";
    /**
     * Key under which the server holds the partner's plan and which the subscription requests
     * carry as partner_id.
     */
    private static final String DAAN_PARTNER = "64f0000000000000000f0001";

    private StandInServer server;
    private Context context;

    /**
     * Each test gets its own server, Firebase setup and saved session, so server state never
     * carries over from one test to the next.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        TestSupport.signIn(server, context, DAAN);
    }

    /**
     * Stops the server that setUp started; without this each test would leave one running.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the real start path: the splash screen launches the main screen, whose provider detail
     * must arrive before a test relies on anything loaded from it.
     */
    private MainDrawerActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainDrawerActivity main = TestSupport.open(TestSupport.nextStarted(splash), MainDrawerActivity.class);
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The condition never holds, so this only lets 300 ms of queued work run out before the
        // test goes on.
        TestSupport.runUntil(() -> false, 300);
        return main;
    }

    /**
     * The plans screen, as the drawer's Subscriptions row opens it; DrawerAdapter keeps that row
     * hidden, so no tap can reach it.
     */
    private ActivityController<SubscriptionNewActivity> openPlans(MainDrawerActivity main) {
        // Built directly from an Intent because the drawer row is hidden; setup() runs create,
        // start and resume before the settle wait.
        ActivityController<SubscriptionNewActivity> plans = Robolectric.buildActivity(SubscriptionNewActivity.class,
                new Intent(main, SubscriptionNewActivity.class)).setup();
        settle(plans.get());
        return plans;
    }

    /**
     * Waits for the plans screen's last load (it may load twice at once): the plan tabs, which
     * each load makes anew, stay the same for half a second.
     */
    private static void settle(SubscriptionNewActivity plans) {
        // The tab list's adapter is swapped on each load, so whether the adapter object is the
        // same one tells us whether a reload happened.
        RecyclerView tabs = plans.findViewById(R.id.rvSubsNameTag);
        // One-element arrays let the lambda keep the last adapter seen and the time it was first
        // seen across calls.
        Object[] shown = {null};
        long[] since = {0};
        TestSupport.waitFor("the plans", () -> {
            // A new adapter restarts the clock. For example, loads at 0 ms and 300 ms only settle
            // after about 800 ms.
            if (tabs.getAdapter() != shown[0]) {
                shown[0] = tabs.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            // A null adapter never counts, so the wait cannot end before the first load.
            return shown[0] != null && System.currentTimeMillis() - since[0] > 500;
        });
    }

    private ActivityController<PaymentActivity> openPayments() {
        MainDrawerActivity main = start();
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        // The drawer's adapter positions are two ahead of the menu-item array, so the Account
        // label at array index i sits at row i + 2.
        int row = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item)).indexOf(context.getString(R.string.text_account));
        // row() does not scroll, so the target row must be brought into view before it can be
        // tapped.
        drawer.scrollToPosition(row);
        TestSupport.tapRow(drawer, row);
        AccountActivity account = TestSupport.open(TestSupport.nextStarted(main), AccountActivity.class);
        account.findViewById(R.id.llPayments).performClick();
        Intent payments = TestSupport.nextStarted(account);
        // Only the Intent is checked here; the activity is then built from it so that the test
        // holds its controller and can pause and resume it later.
        assertEquals(PaymentActivity.class.getName(), payments.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentActivity.class, payments).setup();
    }

    /**
     * A copy of the plan on offer with this name, as the plan that test code gives Daan's partner.
     */
    private void givePlan(String name) {
        // Every offered plan whose name matches is copied, so the last match wins; an unknown name
        // leaves the partner without a plan.
        for (JsonElement plan : server.state.plans) {
            if (name.equals(plan.getAsJsonObject().get("name").getAsString())) {
                // deepCopy keeps later changes to the partner's plan from reaching the plan list
                // that the plans screen reads.
                server.state.schedulePlans.put(DAAN_PARTNER, plan.getAsJsonObject().deepCopy());
            }
        }
    }

    /**
     * Daan as a customer with saved cards, the first the default one.
     */
    private void giveCards(String... lastFours) {
        // Builds a JSON array by hand. For example, giveCards("4242", "4444") gives pm_0 with
        // is_selected true and pm_1 with is_selected false.
        StringBuilder cards = new StringBuilder("[");
        for (int i = 0; i < lastFours.length; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"id\":\"pm_").append(i).append("\",\"brand\":\"visa\",\"last4\":\"")
                    .append(lastFours[i]).append("\",\"exp_month\":12,\"exp_year\":2040,\"is_selected\":").append(i == 0).append('}');
        }
        // Replaces any cards the provider had before, rather than adding to them.
        server.state.cards.put(DAAN, JsonParser.parseString(cards.append(']').toString()).getAsJsonArray());
        // The customer id is what makes the provider count as a customer; a later test checks that
        // it reaches the app's preferences.
        server.state.providers.get(DAAN).addProperty("customerId", "cus_" + DAAN);
    }

    /**
     * Fills the card form and submits it.
     */
    private static void submitCard(Activity form, String number, int month, int year, String cvc) {
        // The card widget's setters stand in for typing; the app's own check runs only when Submit
        // is pressed.
        CardMultilineWidget card = form.findViewById(R.id.stripeCard);
        card.setCardNumber(number);
        card.setExpiryDate(month, year);
        card.setCvcCode(cvc);
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a count of 0 or 1 cannot succeed before
     * the list has loaded.
     */
    private static int count(Activity activity, int list) {
        RecyclerView recyclerView = activity.findViewById(list);
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the holder is bound, since layout runs after the adapter changes; the caller
        // must already have scrolled the row into view.
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansShowWithFeaturesAndPricesAndTheDriverCountKeepsToThePlan() {
        MainDrawerActivity main = start();
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        int subscriptions = 2 + Arrays.asList(context.getResources().getStringArray(R.array.drawer_menu_item)).indexOf(context.getString(R.string.subs));
        drawer.scrollToPosition(subscriptions);
        // The Subscriptions row is laid out but hidden, which is why openPlans builds the screen
        // directly.
        assertEquals(View.GONE, row(drawer, subscriptions).getVisibility());
        SubscriptionNewActivity plans = openPlans(main).get();
        // Three plan tabs, and the first one, Free, is shown first.
        assertEquals(3, count(plans, R.id.rvSubsNameTag));
        assertEquals("Free", text(plans, R.id.tvTitlePlan));
        assertEquals("€0/Month", text(plans, R.id.tvPriceForPlan));
        assertEquals("Subscribe", text(plans, R.id.btnAddUpdateSubs));
        // The feature list for the Free plan has 25 rows.
        assertEquals(25, count(plans, R.id.rvFeatureList));
        assertEquals(View.GONE, plans.findViewById(R.id.ivTeamGroup).getVisibility());

        // Selecting the second tab switches every price and text to the Small plan.
        row(plans, R.id.rvSubsNameTag, 1).performClick();
        assertEquals("Small", text(plans, R.id.tvTitlePlan));
        assertEquals("€29/Month", text(plans, R.id.tvPriceForPlan));
        assertEquals("You can add driver by paying €4/ month per driver.", text(plans, R.id.tvDesTwo));
        // Row 21 of the feature list is scrolled into view by row()'s wait only if it is already
        // bound, so this relies on the list laying it out.
        assertEquals("You can not create team / group with this plan.", text(row(plans, R.id.rvFeatureList, 21), R.id.tvFeature));
        // The driver count starts at 1 and the base price already includes that driver.
        assertEquals("1", text(plans, R.id.tvQty));
        for (int i = 0; i < 4; i++) {
            plans.findViewById(R.id.ivPlus).performClick();
        }
        assertEquals("5", text(plans, R.id.tvQty));
        // Four more drivers at €4 each: 29 + 4 × 4 = 45.
        assertEquals("€45/Month", text(plans, R.id.tvPriceForPlan));
        // A fifth extra driver goes past the plan's limit, so a toast appears and both the count
        // and the price stay as they were.
        plans.findViewById(R.id.ivPlus).performClick();
        assertEquals("You can't add more driver with this plan!", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(plans, R.id.tvQty));
        for (int i = 0; i < 4; i++) {
            plans.findViewById(R.id.ivMinus).performClick();
        }
        assertEquals("€29/Month", text(plans, R.id.tvPriceForPlan));
        // Going below one driver is refused in the same way.
        plans.findViewById(R.id.ivMinus).performClick();
        assertEquals("You can't remove more driver with this plan!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(plans, R.id.tvQty));
    }

    @Test
    public void subscribingWithoutACardAsksForOneAndWithACardStaysUnpaid() {
        MainDrawerActivity main = start();
        // The first visit reads the ids that the main screen stored (BaseAppCompatActivity's
        // placeholders, as the code has it); from the next one on only the provider's own.
        openPlans(main).get().onBackPressed();
        ActivityController<SubscriptionNewActivity> plansScreen = openPlans(main);
        SubscriptionNewActivity plans = plansScreen.get();
        // The provider has no customer id yet, so Subscribe asks for a card and sends no request.
        plans.findViewById(R.id.btnAddUpdateSubs).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Please add card to subscribe!", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.state.subscriptions.isEmpty());
        ask.dismiss();

        // The card button: the saved cards, none yet; a card is added through the form.
        plans.findViewById(R.id.ivCard).performClick();
        // The card icon opens the saved-card list; it is built with a controller so that it can be
        // resumed after a card is added.
        ActivityController<CardListActivity> cardsScreen = Robolectric.buildActivity(CardListActivity.class, TestSupport.nextStarted(plans)).setup();
        CardListActivity cards = cardsScreen.get();
        TestSupport.waitFor("the empty list", () -> cards.findViewById(R.id.tvNoCard).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.btnAddCard).performClick();
        CardActivity1 form = TestSupport.open(TestSupport.nextStarted(cards), CardActivity1.class);
        submitCard(form, "4242424242424242", 12, 2040, "123");
        // The form finishes only after the server has stored the card.
        TestSupport.waitFor("the saved card", form::isFinishing);
        // Pausing and resuming the list is what makes it load again and show the new card.
        cardsScreen.pause().resume();
        TestSupport.waitFor("the card", () -> count(cards, R.id.rcvCard) == 1);
        View card = row(cards, R.id.rcvCard, 0);
        assertEquals("4242", text(card, R.id.tvCardNo));
        // The only saved card is marked as the default.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivCardSelected).getVisibility());

        // Back on the plans, the provider is a customer now: the request goes to billing, which
        // answers unpaid; the plan is not bought.
        cards.onBackPressed();
        // Resuming the plans screen makes it load again, now with the provider as a customer, so
        // it has to settle before the tap.
        plansScreen.pause().resume();
        settle(plans);
        plans.findViewById(R.id.btnAddUpdateSubs).performClick();
        TestSupport.waitFor("the request", () -> server.state.subscriptions.size() == 1);
        // Reads the one stored request directly; the server's state holds the live JSON objects.
        JsonObject subscription = server.state.subscriptions.values().iterator().next();
        assertEquals("incomplete", subscription.get("status").getAsString());
        assertEquals(DAAN_PARTNER, subscription.get("partner_id").getAsString());
        assertEquals("65b000000000000000000001", subscription.get("scheduleId").getAsString());
        // Gives any follow-up time to run, so the next checks prove that nothing happened rather
        // than that it simply had not happened yet.
        TestSupport.runUntil(() -> false, 300);
        // An unpaid request gives the partner no plan, and the success toast never appears.
        assertNull(server.state.schedulePlans.get(DAAN_PARTNER));
        assertFalse("Subscribed Success!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no", PreferenceHelper.getInstance(context).getOfflineUpgrade());
    }

    @Test
    public void aPlanSetByTestCodeIsTheCurrentOneAndIsChangedThenCancelled() {
        // The plan and the card are seeded before start(), so the first load already sees them.
        givePlan("Small");
        giveCards("4242");
        MainDrawerActivity main = start();
        // The subscription list (which no screen opens) asks for the subscriptions too.
        SubscriptionListActivity list = TestSupport.open(new Intent(main, SubscriptionListActivity.class), SubscriptionListActivity.class);
        // Only checks that the screen opens with its title; nothing else on it is asserted.
        assertEquals(context.getString(R.string.subscription), list.tvTitle.getText().toString());
        SubscriptionNewActivity plans = openPlans(main).get();
        assertEquals("Small", text(plans, R.id.tvTitlePlan));
        assertEquals("Current Plan", text(plans, R.id.tvCurrentPlan));
        assertEquals("Update", text(plans, R.id.btnAddUpdateSubs));
        assertEquals("€29/Month", text(plans, R.id.tvPriceForPlan));

        // Two drivers more, within the plan's four extra ones.
        plans.findViewById(R.id.ivPlus).performClick();
        plans.findViewById(R.id.ivPlus).performClick();
        assertEquals("€41/Month", text(plans, R.id.tvPriceForPlan));
        plans.findViewById(R.id.btnAddUpdateSubs).performClick();
        TestSupport.waitFor("the update", () -> "Update Success!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject subscription = server.state.subscriptions.values().iterator().next();
        // The second subscription item carries the driver quantity that the update sent.
        assertEquals(4, subscription.getAsJsonArray("items").get(1).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("active", subscription.get("status").getAsString());

        // With the plan bought, the team icon opens the teams.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ivTeamGroup).getVisibility());
        plans.findViewById(R.id.ivTeamGroup).performClick();
        assertEquals(CreateShowTeamActivity.class.getName(), TestSupport.nextStarted(plans).getComponent().getClassName());

        // Another plan: the current one is cancelled and the new one stays unpaid.
        settle(plans);
        row(plans, R.id.rvSubsNameTag, 2).performClick();
        // A plan that is not the current one offers Subscribe rather than Update.
        assertEquals("Subscribe", text(plans, R.id.btnAddUpdateSubs));
        plans.findViewById(R.id.btnAddUpdateSubs).performClick();
        TestSupport.waitFor("the new subscription", () -> server.state.subscriptions.size() == 2);
        // subscription is the same object the server holds, so its status reflects the
        // cancellation made in place.
        assertEquals("canceled", subscription.get("status").getAsString());
        assertNull(server.state.schedulePlans.get(DAAN_PARTNER));
        // Takes the second stored subscription as the new one, relying on the map keeping the
        // order in which requests were stored.
        JsonObject business = server.state.subscriptions.values().toArray(new JsonObject[0])[1];
        assertEquals("incomplete", business.get("status").getAsString());
        assertEquals("65b000000000000000000003", business.get("scheduleId").getAsString());
    }

    @Test
    public void thePaymentsScreenAddsACardWithItsFormCheckedListsAndDeletesIt() {
        ActivityController<PaymentActivity> paymentsScreen = openPayments();
        PaymentActivity payments = paymentsScreen.get();
        // The screen reached through Account then Payments is the payment screen.
        assertEquals(context.getString(R.string.text_payment), payments.tvTitle.getText().toString());
        TestSupport.waitFor("the empty list", () -> payments.findViewById(R.id.tvNoCard).getVisibility() == View.VISIBLE);
        payments.findViewById(R.id.btnAddCard).performClick();
        CardActivity1 form = TestSupport.open(TestSupport.nextStarted(payments), CardActivity1.class);
        // A number the form itself rejects: only a toast appears and no card is sent.
        submitCard(form, "4242424242424241", 12, 2040, "123");
        assertEquals(context.getString(R.string.msg_card_invalid), ShadowToast.getTextOfLatestToast());
        submitCard(form, "5555555555554444", 12, 2040, "123");
        TestSupport.waitFor("the saved card", form::isFinishing);
        // The first card stored for the provider, which the valid number just created.
        JsonObject saved = server.state.cards.get(DAAN).get(0).getAsJsonObject();
        assertEquals("4444", saved.get("last4").getAsString());
        assertEquals("mastercard", saved.get("brand").getAsString());
        // The server keeps the brand and last four digits but not the full number.
        assertFalse(saved.toString().contains("5555555555554444"));

        // As on the card list, a pause and resume reloads the saved cards.
        paymentsScreen.pause().resume();
        TestSupport.waitFor("the card", () -> count(payments, R.id.rcvCard) == 1);
        assertEquals("4444", text(row(payments, R.id.rcvCard, 0), R.id.tvCardNo));
        assertEquals(View.GONE, payments.findViewById(R.id.tvNoCard).getVisibility());
        // Deleting removes the card from the server, and the list goes back to empty.
        row(payments, R.id.rcvCard, 0).findViewById(R.id.ivCardDelete).performClick();
        TestSupport.waitFor("the deletion", () -> count(payments, R.id.rcvCard) == 0);
        assertEquals(0, server.state.cards.get(DAAN).size());
    }

    @Test
    public void aTappedCardBecomesTheDefaultOne() {
        // Two cards, with 4242 as the default.
        giveCards("4242", "4444");
        SubscriptionNewActivity plans = openPlans(start()).get();
        // The plans screen has a second card button, btnCard, which also leads to the saved-card
        // list.
        plans.findViewById(R.id.btnCard).performClick();
        CardListActivity cards = TestSupport.open(TestSupport.nextStarted(plans), CardListActivity.class);
        TestSupport.waitFor("the cards", () -> count(cards, R.id.rcvCard) == 2);
        assertEquals(View.VISIBLE, row(cards, R.id.rcvCard, 0).findViewById(R.id.ivCardSelected).getVisibility());
        // Tapping a card row sends a request that makes that card the default.
        row(cards, R.id.rcvCard, 1).performClick();
        // Waits on the server rather than the screen, because the tick moves only after the answer
        // arrives.
        TestSupport.waitFor("the new default", () -> server.state.cards.get(DAAN).get(1).getAsJsonObject().get("is_selected").getAsBoolean());
        assertFalse(server.state.cards.get(DAAN).get(0).getAsJsonObject().get("is_selected").getAsBoolean());
        TestSupport.waitFor("the tick", () -> row(cards, R.id.rcvCard, 1).findViewById(R.id.ivCardSelected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(cards, R.id.rcvCard, 0).findViewById(R.id.ivCardSelected).getVisibility());
        // The customer id seeded by giveCards has been stored in the app's preferences.
        assertEquals("cus_" + DAAN, PreferenceHelper.getInstance(context).getCusId());
    }

    @Test
    public void aSchedulePlanMadeFromThePriceListStaysUnpaid() {
        // Only the sign-in and main screen are needed; the create screen is then opened on its
        // own.
        start();
        CreateSubscriptionActivity create = TestSupport.open(new Intent(context, CreateSubscriptionActivity.class), CreateSubscriptionActivity.class);
        Spinner plans = create.findViewById(R.id.etSubName);
        // The spinner is filled from the plan list once it loads, with three plans.
        TestSupport.waitFor("the plans", () -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        // Picking the second plan loads its two price items: the plan itself and its extra driver.
        plans.setSelection(1);
        TestSupport.waitFor("the plan's items", () -> count(create, R.id.rcvSubListItem) == 2);
        View extraDriver = row(create, R.id.rcvSubListItem, 1);
        assertEquals("Small plan, extra driver", text(extraDriver, R.id.spinnerPrice));
        // Only the extra-driver item takes a quantity; the plan item's field is disabled.
        assertTrue(extraDriver.findViewById(R.id.etMaxQty).isEnabled());
        assertFalse(row(create, R.id.rcvSubListItem, 0).findViewById(R.id.etMaxQty).isEnabled());
        ((TextView) extraDriver.findViewById(R.id.etMaxQty)).setText("3");
        // The toolbar icon sends the schedule plan.
        create.ivToolbarIcon.performClick();
        TestSupport.waitFor("the request", () -> server.state.subscriptions.size() == 1);
        JsonObject subscription = server.state.subscriptions.values().iterator().next();
        assertEquals("incomplete", subscription.get("status").getAsString());
        assertEquals("price_small_driver", subscription.getAsJsonArray("items").get(1).getAsJsonObject().get("price").getAsString());
        assertEquals(3, subscription.getAsJsonArray("items").get(1).getAsJsonObject().get("quantity").getAsInt());
        // This request is unpaid too, so no partner gets a plan.
        assertTrue(server.state.schedulePlans.isEmpty());
    }

    @Test
    public void payingAnAmountByCardIsAnsweredUnpaid() {
        PaymentActivity payments = openPayments().get();
        // An empty amount is refused with a toast and no card screen opens.
        payments.findViewById(R.id.btnPay).performClick();
        assertEquals(context.getString(R.string.text_plz_enter_amount), ShadowToast.getTextOfLatestToast());
        ((TextView) payments.findViewById(R.id.etAmount)).setText("12.50");
        payments.findViewById(R.id.btnPay).performClick();
        Intent pay = TestSupport.nextStarted(payments);
        // The amount is passed to the card screen as it was typed.
        assertEquals("12.50", pay.getStringExtra("amount"));
        CardActivity form = TestSupport.open(pay, CardActivity.class);
        // Submitting with no card details shows the invalid-card toast.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(context.getString(R.string.msg_card_invalid), ShadowToast.getTextOfLatestToast());

        // The stand-in makes a payment intent; confirming it is billing's part, which cannot be
        // reached: the answer comes back to the screen, which shows its message.
        submitCard(form, "4242424242424242", 12, 2040, "123");
        TestSupport.waitFor("the payment intent", () -> server.state.paymentIntents.size() == 1);
        JsonObject intent = server.state.paymentIntents.values().iterator().next();
        // The server holds the amount in cents: 12.50 × 100 = 1250.
        assertEquals(1250, intent.get("amount").getAsInt());
        ShadowActivity.IntentForResult[] relay = {null};
        // Polls the form's started activities until Stripe's relay screen appears; the assignment
        // inside the condition keeps the found intent for later use.
        TestSupport.waitFor("billing's answer", () -> (relay[0] = shadowOf(form).getNextStartedActivityForResult()) != null
                && relay[0].intent.getComponent().getClassName().equals(PaymentRelayActivity.class.getName()));
        // Runs the relay screen so that it sets its result code and result Intent.
        PaymentRelayActivity answer = Robolectric.buildActivity(PaymentRelayActivity.class, relay[0].intent).setup().get();
        // Hands the relay's result back to the form, the way the system would return an activity
        // result.
        shadowOf(form).receiveResult(relay[0].intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // The form shows the error's message, which begins with a Stripe exception class name.
        TestSupport.waitFor("the message", () -> ShadowToast.getTextOfLatestToast().startsWith("com.stripe.android.exception."));
        // The payment intent is never confirmed, so its status stays at requires_payment_method.
        assertEquals("requires_payment_method", intent.get("status").getAsString());
    }
}
