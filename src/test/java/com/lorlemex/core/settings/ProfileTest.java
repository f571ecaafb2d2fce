/*
 * Robolectric tests of the settings profile section. Each test stores tokens, marks the bill-pay
 * profile as configured and serves canned JSON for the payer endpoints through LocalRest, then
 * builds the settings activity straight into that section. The first test waits for the fetched
 * payer to fill the read-only fields and checks how they are formatted. The second opens the edit
 * form from the section's button, changes the street and checks the PATCH that was sent. Loading
 * is asynchronous, so both tests poll the main looper until a field fills or a screen finishes,
 * then read the requests LocalRest recorded.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerActivity;

import com.intuit.bp.services.PayerService;
import com.intuit.bpFlow.BPFlow;
import com.intuit.service.LocalRest;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Q, see the profile: for a user with a bill-pay profile, settings' profile section fetches the payer
 * and shows its name, address and phone, the SSN only as its masked last four digits.
 */
@RunWith(MintTestRunner.class)
public class ProfileTest {

    /**
     * Reads the text of the view with this id under root; the cast throws ClassCastException if
     * the id names a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The payer service keeps the payer it fetched: the next test fetches its own. */
    @After
    public void forgetThePayer() {
        PayerService.Companion.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    @Test
    public void thePayersProfileIsShownWithTheSsnMasked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token and the profile flag are set before the activity is built, so they are already
        // in place when the section starts loading.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        UserPreferences.getInstance(app).put(BPFlow.PROFILE_CONFIGURED, true);
        // The payer's ssnNumber holds only the last four digits, 6789, which the section must show
        // as XXX-XX-6789. The ten-digit phone 4155550100 must come back grouped as (415) 555-0100.
        LocalRest.INSTANCE.serve(Map.of("/payer", "{\"profile\":{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"ssnNumber\":\"6789\","
                + "\"phoneNumber\":\"4155550100\",\"address\":{\"streetAddress\":\"1 Main St\",\"cityName\":\"Springfield\","
                + "\"stateCode\":\"CA\",\"zipCode\":\"94043\"}}}"));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_PROFILE)).setup().get();
        View profile = settings.getFragmentManager().findFragmentByTag("settingsSection").getView();
        // Polls at most 100 times with a 50 ms sleep, so about 5 seconds, idling the main looper
        // so posted results reach the views. It stops as soon as the first name is filled; a
        // timeout only shows up as the assertions below failing.
        for (int i = 0; i < 100 && text(profile, R.id.first_name).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Recorded requests are strings that begin with the HTTP method and a space, so this
        // checks that a GET to a /payer path went out.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/payer")));
        assertEquals("Ada", text(profile, R.id.first_name));
        assertEquals("Lovelace", text(profile, R.id.last_name));
        assertEquals("1 Main St", text(profile, R.id.street_address));
        assertEquals("CA", text(profile, R.id.state));
        assertEquals("XXX-XX-6789", text(profile, R.id.ssn_last_4));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ssn_last_4_layout).getVisibility());
        assertEquals("(415) 555-0100", text(profile, R.id.phone));
    }

    /** Q, edit the profile: the edit button opens the form filled from the payer, name locked; a changed street goes out in the update. */
    @Test
    public void theProfilesEditSendsTheChangedStreet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        UserPreferences.getInstance(app).put(BPFlow.PROFILE_CONFIGURED, true);
        // Insertion order is kept, which places /addressValidation and /payer/profile ahead of the
        // shorter /payer entry.
        Map<String, String> answers = new LinkedHashMap<>();
        // Address validation answers with the street in capitals, 2 OAK ST. The PATCH checked at
        // the end must carry that form, not the typed 2 Oak St.
        answers.put("/addressValidation", "{\"verifyLevel\":\"VERIFIED\",\"address\":[{\"streetAddress\":\"2 OAK ST\",\"cityName\":\"SPRINGFIELD\","
                + "\"stateCode\":\"CA\",\"zipCode\":\"94043\",\"countryCode\":\"US\"}]}");
        answers.put("/payer/profile", "{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"}");
        answers.put("/payer", "{\"profile\":{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"phoneNumber\":\"4152340100\","
                + "\"address\":{\"streetAddress\":\"1 Main St\",\"cityName\":\"Springfield\",\"stateCode\":\"CA\",\"zipCode\":\"94043\"}}}");
        LocalRest.INSTANCE.serve(answers);

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_PROFILE)).setup().get();
        // Robolectric records the intent the edit button starts instead of launching it, so the
        // next line takes that intent and builds the form from it.
        settings.getFragmentManager().findFragmentByTag("settingsSection").getView().findViewById(R.id.editButton).performClick();
        KnowYourCustomerActivity form = Robolectric.buildActivity(KnowYourCustomerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The form's fields are TextInputLayouts, and the text lives in their inner EditText.
        View street = ((TextInputLayout) form.findViewById(R.id.street_address)).getEditText();
        // The same 5-second poll, this time until the street is prefilled from the fetched payer.
        for (int i = 0; i < 100 && ((TextView) street).getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(((TextInputLayout) form.findViewById(R.id.first_name)).getEditText().isEnabled());
        ((TextView) street).setText("2 Oak St");
        // Runs anything the text change posted to the main looper before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.bottomBarBtn).performClick();
        // Polls until the form is finishing, for at most about 5 seconds, before the recorded
        // requests are read.
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // If no PATCH to /payer/profile carries the validated street, the failure message prints
        // every recorded request.
        assertTrue(LocalRest.INSTANCE.getRequested().toString(), LocalRest.INSTANCE.getRequested().stream()
                .anyMatch(r -> r.startsWith("PATCH ") && r.contains("/payer/profile") && r.contains("\"streetAddress\":\"2 OAK ST\"")));
    }
}
