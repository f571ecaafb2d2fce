package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.Button;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;

/**
 * Q, set a passcode: the security settings' "set passcode" screen takes a code and its repeat, then the
 * lock screen turns a wrong code away and lets the right one through to the overview. The security settings change a
 * set passcode (the current one first), turn fingerprint unlock on with it and turn both off with it.
 */
@RunWith(MintTestRunner.class)
public class PasscodeScreensTest {

    private boolean passcodeEnabled;
    private String passcode;

    @Before
    public void keepPasscode() {
        passcodeEnabled = MintSharedPreferences.isPasscodeEnabled();
        passcode = MintSharedPreferences.getPasscode();
    }

    /** The preferences' cache outlives the test: later tests start without this passcode (their start would ask for it). */
    @After
    public void putBackPasscode() {
        MintSharedPreferences.setPasscodeEnabled(passcodeEnabled);
        MintSharedPreferences.setPasscode(passcode);
        MintSharedPreferences.setFingerprintEnabled(false);
    }

    /** Taps the digits on the screen's keypad. */
    private static void enter(PasscodeBaseActivity screen, String code) {
        for (char digit : code.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.stream().filter(key -> key instanceof Button).findFirst().get().performClick();
        }
    }

    /** Whether the indicator is selected, as the screen marks a typed digit, and so shows its filled dot. */
    private static boolean filled(PasscodeBaseActivity screen, int indicator) {
        View dot = screen.findViewById(indicator);
        return dot.isSelected() && ((GradientDrawable) dot.getBackground().getCurrent()).getColor() != null;
    }

    @Test
    public void setAPasscodeThenUnlockWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        MintSharedPreferences.setPasscodeEnabled(false);

        // as SecurityFragment starts it when the passcode switch is turned on
        Intent set = new Intent(app, PasscodeSetActivity.class)
                .putExtra("topStatus", "Set passcode").putExtra("bottomStatus", "").putExtra("type", "newType");
        PasscodeSetActivity first = Robolectric.buildActivity(PasscodeSetActivity.class, set).setup().get();
        enter(first, "13"); // two digits typed: two indicators show filled
        assertTrue(filled(first, R.id.digit1) && filled(first, R.id.digit2));
        assertFalse(filled(first, R.id.digit3));
        enter(first, "57");
        assertTrue(first.isFinishing());
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(PasscodeSetActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(MintSharedPreferences.isPasscodeEnabled());

        PasscodeSetActivity repeat = Robolectric.buildActivity(PasscodeSetActivity.class, again).setup().get();
        enter(repeat, "1357");
        assertTrue(repeat.isFinishing());
        assertTrue(MintSharedPreferences.isPasscodeEnabled());

        // the next launch locks the app and asks for it
        PasscodeActivity.maybeLock();
        Intent lockIntent = new Intent(app, PasscodeLoginActivity.class).putExtra(PasscodeActivity.EXTRA_MODE, PasscodeActivity.MODE_LOGIN);
        PasscodeLoginActivity lock = Robolectric.buildActivity(PasscodeLoginActivity.class, lockIntent).setup().get();
        enter(lock, "2468");
        assertFalse(lock.isFinishing());
        assertTrue(PasscodeActivity.shouldShowPasscode());

        enter(lock, "1357");
        assertTrue(lock.isFinishing());
        assertFalse(PasscodeActivity.shouldShowPasscode());
        Intent next = shadowOf((Activity) lock).getNextStartedActivity();
        assertEquals("com.lorlemex.core.overview.mercury.PhoneOverviewActivity", next.getComponent().getClassName());
    }

    @Test
    public void theSecuritySettingsChangeThePasscodeTurnFingerprintOnWithItAndTurnBothOff() {
        Application app = RuntimeEnvironment.getApplication();
        MintSharedPreferences.setPasscodeEnabled(true);
        MintSharedPreferences.setPasscode("1357");
        // a device with a finger enrolled, which the security settings offer fingerprint unlock on
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SecurityFragment security = (SecurityFragment) Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", "security")).setup().get()
                .getFragmentManager().findFragmentByTag("settingsSection");

        security.onPreferenceClick(security.findPreference("passcode_change_preference"));
        PasscodeSetActivity current = Robolectric.buildActivity(PasscodeSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        enter(current, "2468"); // not the passcode: asked again
        assertFalse(current.isFinishing());
        enter(current, "1357");
        PasscodeSetActivity fresh = Robolectric.buildActivity(PasscodeSetActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
        enter(fresh, "2468");
        PasscodeSetActivity repeat = Robolectric.buildActivity(PasscodeSetActivity.class, shadowOf(fresh).getNextStartedActivity()).setup().get();
        enter(repeat, "2468");
        assertTrue(repeat.isFinishing());
        assertEquals("2468", MintSharedPreferences.getPasscode());

        // turning fingerprint unlock on asks for the passcode
        SwitchPreference fingerprint = (SwitchPreference) security.findPreference("fingerprint_enabled_preference");
        fingerprint.setChecked(true);
        security.onPreferenceClick(fingerprint);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PasscodeSetActivity withFingerprint = Robolectric.buildActivity(PasscodeSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        enter(withFingerprint, "2468");
        assertTrue(MintSharedPreferences.isFingerprintEnabled());

        security.onPreferenceClick(security.findPreference("passcode_enabled_preference"));
        PasscodeSetActivity off = Robolectric.buildActivity(PasscodeSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        enter(off, "2468");
        assertTrue(off.isFinishing());
        assertFalse(MintSharedPreferences.isPasscodeEnabled());
        assertFalse(MintSharedPreferences.isFingerprintEnabled());
    }
}
