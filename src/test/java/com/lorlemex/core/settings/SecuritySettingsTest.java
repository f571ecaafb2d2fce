/*
 * A single Robolectric test opens the settings activity at its security section and drives the
 * search-summary switch. It sets the switch's checked state and then calls the fragment's click
 * handler, as a tap would. Turning the switch on must bring up a dialog whose message carries
 * three links, and after Allow the stored setting reads "true". Turning it off stores "false"
 * straight after the click, with no button pressed.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.lorlemex.app.MintTestRunner;
import com.lorlemex.shared.cache.MintUserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A, manage security settings: the security settings' "show financial summary in search" switch asks
 * before it turns on, its message linking Google's ad personalization, privacy policy and terms, and
 * Allow keeps it on (the search summary, FinancialSummarySliceProvider, reads it); off needs no asking.
 */
@RunWith(MintTestRunner.class)
public class SecuritySettingsTest {

    @Test
    public void theSearchSummaryAsksBeforeItTurnsOnAndTurnsOffAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityFragment security = (SecurityFragment) Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", "security")).setup().get()
                .getFragmentManager().findFragmentByTag("settingsSection");
        SwitchPreference summary = (SwitchPreference) security.findPreference("slices_enabled_preference");

        // Calling onPreferenceClick directly does not flip the switch, so its checked state is set
        // first, as a tap would leave it.
        summary.setChecked(true);
        security.onPreferenceClick(summary);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Spanned message = (Spanned) ((TextView) ask.findViewById(android.R.id.message)).getText();
        // The message is Spanned text, and exactly three URLSpan links must be found across it.
        assertEquals(3, message.getSpans(0, message.length(), URLSpan.class).length);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the Allow button posted to the main looper before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The setting is kept as the string "true" under its key, not as a boolean.
        assertEquals("true", MintUserPreference.Companion.getInstance(app).getString("mint.client.slices.settings"));

        summary.setChecked(false);
        security.onPreferenceClick(summary);
        assertEquals("false", MintUserPreference.Companion.getInstance(app).getString("mint.client.slices.settings"));
    }
}
