/*
 * One Robolectric test covers three ways into the settings activity. With no extra, the header
 * list shows, and tapping the security header replaces it with that section. A "security"
 * settingsSection extra opens the section directly. An extra that names no section leaves the list
 * shown and adds no fragment. Sections are found by the "settingsSection" fragment tag on the
 * framework fragment manager.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Q, change settings: the settings screen lists its sections and a picked section opens in its place;
 * a settings/&lt;section&gt; link opens that section directly.
 */
@RunWith(MintTestRunner.class)
public class SettingsHubTest {

    @Test
    public void sectionsOpenFromTheListAndFromALink() {
        Application app = RuntimeEnvironment.getApplication();
        // Tokens are stored before the first activity is built, and the three activities below
        // share them.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class)).setup().get();
        ListView list = settings.findViewById(R.id.prefs_headers);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Position 4 of the header list holds the security header's title string.
        assertEquals(app.getString(R.string.mint_security_prefs), list.getItemAtPosition(4));

        // performItemClick with a null view, position 4 and id 4 acts as a tap on the security
        // header.
        list.performItemClick(null, 4, 4);
        // Idling the main looper lets the section's fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentManager().findFragmentByTag("settingsSection") instanceof SecurityFragment);
        // Once a section is showing, the header list is hidden.
        assertEquals(View.GONE, list.getVisibility());

        // what MintExternalFilterActivity hands on for mint://settings/security
        MintPrefsActivity linked = Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", "security")).setup().get();
        assertTrue(linked.getFragmentManager().findFragmentByTag("settingsSection") instanceof SecurityFragment);

        // a link whose section names none (mint://settings/accounts) leaves the list showing
        MintPrefsActivity unknown = Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", "accounts")).setup().get();
        // When the extra names no section, no fragment carries the settingsSection tag and the
        // header list stays visible.
        assertNull(unknown.getFragmentManager().findFragmentByTag("settingsSection"));
        assertEquals(View.VISIBLE, ((ListView) unknown.findViewById(R.id.prefs_headers)).getVisibility());
    }
}
