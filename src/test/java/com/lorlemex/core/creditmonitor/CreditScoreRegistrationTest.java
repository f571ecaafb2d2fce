/*
 * Tests the registration path. The credit-score screen, with the monitor status set to not
 * registered, finishes itself and starts the registration form. Filling the form field by field
 * then shows when Continue turns on and off.
 */
package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.mercury.ui.activity.AttachCSActivityMercury;
import com.lorlemex.core.creditmonitor.mercury.ui.activity.CreditScoreActivityMercury;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * I, see and register for a credit score: the credit-score screen sends a user not yet registered to
 * the registration form and closes; the form's Continue opens only once every field is valid (a
 * known state, a date of birth as MM/DD/YYYY, a nine-digit SSN).
 */
@RunWith(MintTestRunner.class)
public class CreditScoreRegistrationTest {

    /**
     * Sets a field's text. The form re-checks its fields after each change, as the enabled checks
     * after these calls show.
     */
    private static void type(AttachCSActivityMercury form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void anUnregisteredUserGetsTheFormWhichOpensWhenValid() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // This status is what routes the score screen to the form.
        MintSharedPreferences.setCreditMonitorStatus("USER_NOT_REGISTERED");

        // The screen finishes during setup and only hands off to the form.
        CreditScoreActivityMercury score = Robolectric.buildActivity(CreditScoreActivityMercury.class).setup().get();
        assertTrue(score.isFinishing());
        Intent next = shadowOf(score).getNextStartedActivity();
        assertEquals(AttachCSActivityMercury.class.getName(), next.getComponent().getClassName());

        AttachCSActivityMercury form = Robolectric.buildActivity(AttachCSActivityMercury.class, next).setup().get();
        // Continue starts disabled while the fields are empty.
        assertFalse(form.findViewById(R.id.continue_button).isEnabled());
        type(form, R.id.first_name, "Ada");
        type(form, R.id.last_name, "Lovelace");
        type(form, R.id.address_line1, "1 Main St");
        type(form, R.id.city, "Springfield");
        // "ZZ" is not a known state, so Continue stays off even with every other field valid.
        type(form, R.id.state, "ZZ");
        type(form, R.id.zip_code, "94043");
        type(form, R.id.date_of_birth, "12/10/1985");
        type(form, R.id.ssn, "123456789");
        assertFalse(form.findViewById(R.id.continue_button).isEnabled());
        // The lowercase "ca" is accepted, and with it every field is valid.
        type(form, R.id.state, "ca");
        assertTrue(form.findViewById(R.id.continue_button).isEnabled());
        // An eight-digit SSN turns Continue off again.
        type(form, R.id.ssn, "12345678");
        assertFalse(form.findViewById(R.id.continue_button).isEnabled());
    }
}
