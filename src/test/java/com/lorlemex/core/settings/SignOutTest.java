package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Q, sign out: signing out from settings' sign-out section signs the user out on the device (tokens
 * and the app's preferences gone), leaves the settings screen and opens the sign-in screen.
 */
@RunWith(MintTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutSignsTheUserOutOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET); // as a device does at install
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        MintSharedPreferences.setUserId(7L);
        assertTrue(UserService.isLoggedIn());

        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", MintPrefsActivity.HEADER_LOGOUT)).setup().get();
        assertTrue(settings.getFragmentManager().findFragmentByTag("settingsSection") instanceof LogoutFragment);
        // what the sign-out entry's confirmation does (its dialog first needs the app's conf.properties)
        UserService.logoutUser(settings);

        // the sign-out runs in the background; it ends by finishing settings and starting the sign-in screen: both are waited for
        long until = System.currentTimeMillis() + 20_000;
        while ((!settings.isFinishing() || shadowOf(settings).peekNextStartedActivity() == null) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent signIn = shadowOf(settings).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(IUSActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(UserService.isLoggedIn());
        assertEquals(0L, (long) MintSharedPreferences.getUserId());
    }
}
