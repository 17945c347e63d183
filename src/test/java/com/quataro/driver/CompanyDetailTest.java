/*
 * Robolectric tests of CompanyDetailActivity, run against a StandInServer that each test starts
 * and stops. setUp signs in the first provider in the server's state by writing its id and session
 * token to PreferenceHelper before any activity is built. openForEditing waits for the stored
 * details and then taps the toolbar icon into edit mode. The tests change fields, tap the icon
 * again to save, and check both the screen and server.state, which they read under its lock. A
 * refusal, whether from a blank register name or an unknown KVK number, must show its toast and
 * leave the fields editable.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The business details screen of a signed-in provider, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {

    private StandInServer server;
    private Context context;
    private String providerId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        // Any seeded provider serves; the first key of the map is taken, and its id is reused
        // later to find that provider's company record.
        providerId = server.state.providers.keySet().iterator().next();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // Both values are written before any activity is built, so the screen started later reads
        // a signed-in provider and a session the server knows.
        preferenceHelper.putProviderId(providerId);
        preferenceHelper.putSessionToken(server.state.sessions.get(providerId));
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so the next test's setUp can start its own.
        server.stop();
    }

    /**
     * Opens the screen and waits for the stored details; then taps the toolbar icon (edit).
     */
    private CompanyDetailActivity openForEditing() {
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
        // The name field stays empty until the details arrive; polling it keeps the edit tap from
        // racing the load.
        TestSupport.waitFor("the stored details", () -> !text(activity, R.id.etCompanyName).isEmpty());
        activity.ivToolbarIcon.performClick();
        return activity;
    }

    private static String text(CompanyDetailActivity activity, int id) {
        // The cast covers both the edit fields and the country code label, since EditText is a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storedDetailsShowAndAnEditIsSaved() {
        JsonObject company = server.state.companies.get(providerId);
        CompanyDetailActivity activity = openForEditing();
        // Each field must show the matching property of the server's company record for this
        // provider.
        assertEquals(company.get("name").getAsString(), text(activity, R.id.etCompanyName));
        assertEquals(company.get("kvk").getAsString(), text(activity, R.id.etKVK));
        assertEquals(company.get("btw").getAsString(), text(activity, R.id.etBTW));
        assertEquals(company.get("city").getAsString(), text(activity, R.id.etCompanyCity));
        assertEquals(company.get("country_phone_code").getAsString(), text(activity, R.id.tvProfileCountryCode));
        assertEquals(company.get("p_number").getAsString(), text(activity, R.id.etPNumber));
        // An enabled email field is the sign that the first tap put the screen into edit mode.
        assertTrue(activity.findViewById(R.id.etCompanyEmail).isEnabled());

        ((TextView) activity.findViewById(R.id.etCompanyEmail)).setText("boekhouding@devriestaxi.example");
        // A second tap on the same icon saves.
        activity.ivToolbarIcon.performClick();

        // Saved: the screen goes back to showing the details.
        TestSupport.waitFor("the save", () -> !activity.findViewById(R.id.etCompanyEmail).isEnabled());
        // The reads are made under the state's lock, so they do not overlap a change the server is
        // making to the same objects.
        synchronized (server.state) {
            assertEquals("boekhouding@devriestaxi.example", company.get("invoice_email").getAsString());
            // Fields that were not edited keep their stored values after the save.
            assertEquals("De Vries Taxi", company.get("name").getAsString());
            assertEquals("Damrak 1", company.get("address").getAsString());
        }
    }

    /**
     * The register holds the number without a name, so the server refuses the company as sent.
     */
    @Test
    public void aSaveTheServerRefusesKeepsTheScreenInEditMode() {
        synchronized (server.state) {
            // Blanking the name of register entry 12345678, which is the company's stored KVK
            // number, makes the server refuse an otherwise unchanged save.
            server.state.kvkRegister.get("12345678").addProperty("name", "");
        }
        CompanyDetailActivity activity = openForEditing();
        // Saves with no edits, so the register entry is the only cause of the refusal.
        activity.ivToolbarIcon.performClick();

        // The refusal is seen as a toast with the error_code_400 text; polling is needed because
        // the answer arrives asynchronously.
        TestSupport.waitFor("the refusal", () -> context.getString(R.string.error_code_400).equals(ShadowToast.getTextOfLatestToast()));
        // Edit mode is kept, so the user can correct the fields and save again.
        assertTrue(activity.findViewById(R.id.etCompanyEmail).isEnabled());
    }

    @Test
    public void anUnknownKvkNumberIsNotSaved() {
        CompanyDetailActivity activity = openForEditing();
        ((TextView) activity.findViewById(R.id.etKVK)).setText("99999999");
        activity.ivToolbarIcon.performClick();

        TestSupport.waitFor("the refusal", () -> context.getString(R.string.invalidkvk).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // The stored number is still the seeded one, so nothing was written.
            assertEquals("12345678", server.state.companies.get(providerId).get("kvk").getAsString());
        }
        assertTrue(activity.findViewById(R.id.etKVK).isEnabled());
    }
}
