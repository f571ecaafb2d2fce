package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.intuit.bpFlow.BPFlow;
import com.intuit.service.LocalRest;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Q, see the profile: for a user with a bill-pay profile, settings' profile section fetches the payer
 * and shows its name, address and phone, the SSN only as its masked last four digits.
 */
@RunWith(MintTestRunner.class)
public class ProfileTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thePayersProfileIsShownWithTheSsnMasked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        UserPreferences.getInstance(app).put(BPFlow.PROFILE_CONFIGURED, true);
        LocalRest.INSTANCE.serve(Map.of("/payer", "{\"profile\":{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"ssnNumber\":\"6789\","
                + "\"phoneNumber\":\"4155550100\",\"address\":{\"streetAddress\":\"1 Main St\",\"cityName\":\"Springfield\","
                + "\"stateCode\":\"CA\",\"zipCode\":\"94043\"}}}"));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_PROFILE)).setup().get();
        View profile = settings.getFragmentManager().findFragmentByTag("settingsSection").getView();
        for (int i = 0; i < 100 && text(profile, R.id.first_name).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.contains("/payer")));
        assertEquals("Ada", text(profile, R.id.first_name));
        assertEquals("Lovelace", text(profile, R.id.last_name));
        assertEquals("1 Main St", text(profile, R.id.street_address));
        assertEquals("CA", text(profile, R.id.state));
        assertEquals("XXX-XX-6789", text(profile, R.id.ssn_last_4));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ssn_last_4_layout).getVisibility());
        assertEquals("(415) 555-0100", text(profile, R.id.phone));
    }
}
