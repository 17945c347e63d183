/*
 * Tests that start with no saved session, so the splash screen opens the sign-in screen. One test
 * registers through the country and city pickers, signs in with remember me set and checks the
 * saved token and remembered e-mail. Another checks local and server refusals, and a third opens
 * the terms and privacy pages through TermsActivity's WebView. The server comes from TestSupport
 * in setUp and is stopped in tearDown, and results are checked in its server.state.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quataro.driver.components.MyFontAutocompleteView;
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

import android.app.Dialog;

/**
 * Registering, signing in, remember me, refused sign-ins, and the terms and privacy pages, from the
 * app's start, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // Unlike the account screen tests, no sign-in happens here, so each test begins without a
        // session token.
        TestSupport.initFirebase(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The app's start without a session: splash, then the sign-in screen.
     */
    private MainActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no session the splash screen's next started intent is the sign-in screen, which is
        // opened as a MainActivity.
        return TestSupport.open(TestSupport.nextStarted(splash), MainActivity.class);
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newProviderRegistersSignsInAndIsRemembered() {
        MainActivity main = start();
        main.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = TestSupport.open(shadowOf(main).getNextStartedActivity(), RegisterActivity.class);
        ((EditText) register.findViewById(R.id.etFirstName)).setText("Sanne");
        ((EditText) register.findViewById(R.id.etLastName)).setText("Bakker");
        ((EditText) register.findViewById(R.id.etEmail)).setText("sanne@example.com");
        ((EditText) register.findViewById(R.id.etPassword)).setText("sanne-secret");
        ((EditText) register.findViewById(R.id.etPhone)).setText("687654321");
        register.findViewById(R.id.tvProfileCountryCode).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        ((EditText) countries.findViewById(R.id.etCountrySearch)).setText("Netherlands");
        TestSupport.tapRow(countries.findViewById(R.id.rcvCountryCode), 0);
        register.findViewById(R.id.etCity).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        RecyclerView cityRows = cities.findViewById(R.id.rcvCountryCode);
        // The city list is loaded for the chosen country, and its three rows appear only once that
        // load has answered.
        TestSupport.waitFor("the cities of the Netherlands", () -> cityRows.getAdapter().getItemCount() == 3);
        TestSupport.tapRow(cityRows, 0);
        register.findViewById(R.id.btnRegister).performClick();

        // After registering, the app starts the sign-in screen instead of signing in on its own.
        MainActivity signIn = TestSupport.open(TestSupport.nextStarted(register), SignInActivity.class);
        JsonObject provider = server.state.providerByEmail("sanne@example.com");
        // The phone code stored for the new provider comes from the country picked in the dialog,
        // not from the phone field.
        assertEquals("+31", provider.get("country_phone_code").getAsString());
        assertEquals("Amsterdam", provider.get("cityname").getAsString());
        type(signIn, R.id.etEmail, "sanne@example.com");
        type(signIn, R.id.etPassword, "sanne-secret");
        ((CheckBox) signIn.findViewById(R.id.cbRememberMe)).setChecked(true);
        signIn.findViewById(R.id.btnSignIn).performClick();

        Intent next = TestSupport.nextStarted(signIn);
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
        String id = provider.get("_id").getAsString();
        // The token saved in preferences matches the session the server created for the new
        // provider's id.
        assertEquals(server.state.sessions.get(id), PreferenceHelper.getInstance(context).getSessionToken());
        assertEquals("yes", PreferenceHelper.getInstance(context).getKey("isRememberMe"));

        // After logging out, the sign-in screen offers the remembered e-mail.
        PreferenceHelper.getInstance(context).putKey("isRememberMe", "no");
        // A new sign-in screen built with remember me off reads the stored e-mail and offers it in
        // the e-mail field's suggestions.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListAdapter offered = ((MyFontAutocompleteView) again.findViewById(R.id.etEmail)).getAdapter();
        // The remembered e-mail is the last entry in the suggestion adapter.
        assertEquals("sanne@example.com", offered.getItem(offered.getCount() - 1).toString());
    }

    @Test
    public void refusedSignInsShowWhy() {
        MainActivity main = start();
        main.findViewById(R.id.btnSignIn).performClick();
        // An empty e-mail is refused locally at once, so no wait is needed before reading the
        // toast.
        assertEquals(context.getString(R.string.msg_enter_email), ShadowToast.getTextOfLatestToast());

        type(main, R.id.etEmail, "daan@rideapp.example");
        type(main, R.id.etPassword, "not-the-password");
        main.findViewById(R.id.btnSignIn).performClick();
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_602).equals(ShadowToast.getTextOfLatestToast()));

        // The wrong password stays in place, but an unknown e-mail is refused with 601 before the
        // password matters.
        type(main, R.id.etEmail, "nobody@rideapp.example");
        main.findViewById(R.id.btnSignIn).performClick();
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_601).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        // No refused attempt starts a screen or saves a token.
        assertNull(PreferenceHelper.getInstance(context).getSessionToken());
    }

    @Test
    public void termsAndPrivacyShowTheUrlsOfTheAppKeys() {
        MainActivity main = start();
        main.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = TestSupport.open(shadowOf(main).getNextStartedActivity(), RegisterActivity.class);

        register.findViewById(R.id.tvTerms).performClick();
        TermsActivity terms = TestSupport.open(shadowOf(register).getNextStartedActivity(), TermsActivity.class);
        // The terms link loads the provider terms URL from the server's app keys into the WebView.
        assertEquals(server.state.appKeys.get("terms_and_condition_provider_url").getAsString(),
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webViewTerms)).getLastLoadedUrl());

        register.findViewById(R.id.tvPrivacy).performClick();
        TermsActivity privacy = TestSupport.open(shadowOf(register).getNextStartedActivity(), TermsActivity.class);
        assertEquals(server.state.appKeys.get("privacy_policy_url").getAsString(),
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webViewTerms)).getLastLoadedUrl());
        // The terms title was set on the first TermsActivity, which the privacy page opened after
        // it did not change.
        assertTrue(terms.getString(R.string.title_terms_condition).contentEquals(terms.tvTitle.getText()));
    }
}
