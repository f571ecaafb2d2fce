/*
 * Opens the settings activity at its notifications section with LocalRest answering
 * /v1/notifications and recording every request as method, path and body. The switches are filled
 * in from a response that arrives after setup, so waitFor polls until the expected state or
 * request appears. Taps go through the push switch's click listener, and the first test then opens
 * the section a second time to check it reads the choices the app kept, not a fresh answer from
 * the server.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;

import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * K, choose notification preferences: settings' notifications section shows the push and email
 * choices the server holds, and turning push off sends the changed choices back; opened again, it shows the
 * choices the app holds from then.
 */
@RunWith(MintTestRunner.class)
public class NotificationPreferencesTest {

    /**
     * Each round checks the condition, then idles the main looper and sleeps 50 ms, for at most
     * 100 rounds; it returns quietly when the condition never holds, leaving the following
     * assertions to report it.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theServersChoicesAreShownAndAChangeIsSentBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // The server's answer: push on, email off.
        LocalRest.INSTANCE.serve(Map.of("/v1/notifications", "{\"notificationEnabled\":true,\"emailEnabled\":false}"));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_NOTIFICATIONS)).setup().get();
        NotificationsFragment section = (NotificationsFragment) settings.getFragmentManager().findFragmentByTag("settingsSection");
        SwitchPreference push = (SwitchPreference) section.findPreference("push_notifications");
        SwitchPreference emails = (SwitchPreference) section.findPreference("emails");
        // Waits on push because it is the switch this answer turns on.
        waitFor(push::isChecked);
        assertTrue(push.isChecked());
        assertFalse(emails.isChecked());

        // Push flips from true to false while email keeps the server's false, giving the body
        // checked below.
        push.getOnPreferenceClickListener().onPreferenceClick(push); // what a tap on the switch reaches
        waitFor(() -> LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("PUT")));
        // A recorded request reads as the method, the path, then the JSON body, so the match
        // checks all three.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("PUT ")
                && r.endsWith("/v1/notifications/alertrules {\"notificationEnabled\":false,\"emailEnabled\":false}")));

        // opened again in the same process, the section shows the choices the app now holds
        settings.finish();
        // A new answer with push on; if the reopened section fetched it, push would show on.
        LocalRest.INSTANCE.serve(Map.of("/v1/notifications", "{\"notificationEnabled\":true,\"emailEnabled\":true}"));
        MintPrefsActivity again = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_NOTIFICATIONS)).setup().get();
        NotificationsFragment reopened = (NotificationsFragment) again.getFragmentManager().findFragmentByTag("settingsSection");
        // Runs posted work so any load the section starts would already have changed the switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((SwitchPreference) reopened.findPreference("push_notifications")).isChecked());
        // Push staying off and no GET among the recorded requests show the reopened section used
        // the choices kept from the change.
        assertFalse(LocalRest.INSTANCE.getRequested().toString(), LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET")));
    }

    @Test
    public void aPushChoiceTheServerLeavesOutShowsOffAndATapTurnsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // The answer leaves out notificationEnabled entirely.
        LocalRest.INSTANCE.serve(Map.of("/v1/notifications", "{\"emailEnabled\":true}"));

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class, new Intent(app, MintPrefsActivity.class)
                .putExtra("settingsSection", MintPrefsActivity.HEADER_NOTIFICATIONS)).setup().get();
        NotificationsFragment section = (NotificationsFragment) settings.getFragmentManager().findFragmentByTag("settingsSection");
        SwitchPreference push = (SwitchPreference) section.findPreference("push_notifications");
        SwitchPreference emails = (SwitchPreference) section.findPreference("emails");
        // Waits on emails because push stays off and cannot show that the answer has arrived.
        waitFor(emails::isChecked);
        assertTrue(emails.isChecked());
        assertFalse(push.isChecked());

        push.getOnPreferenceClickListener().onPreferenceClick(push); // what a tap on the switch reaches
        waitFor(() -> LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("PUT")));
        // The tap turns push on and email keeps the server's true.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("PUT ")
                && r.endsWith("/v1/notifications/alertrules {\"notificationEnabled\":true,\"emailEnabled\":true}")));
    }
}
