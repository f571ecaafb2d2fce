package com.lorlemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.os.Looper;
import android.view.View;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment;
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: MintApp from the manifest, the launcher intent to RouterActivity, a signed-out user sent to
 * the sign-in screen (IUSActivity, identifier-first sign-in; also in the custom environment with no app token stored),
 * a signed-in user to the overview (with its bottom navigation).
 */
@RunWith(MintTestRunner.class)
public class StartTest {

    @Test
    public void launcherSendsASignedOutUserToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof MintApp);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(RouterActivity.class.getName(), launch.getComponent().getClassName());

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(IUSActivity.class.getName(), next.getComponent().getClassName());

        IUSActivity signIn = Robolectric.buildActivity(IUSActivity.class, next).setup().get();
        assertFalse(signIn.isFinishing());
        assertTrue(signIn.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof IdentifierFirstSignInFragment && f.isVisible()));
    }

    @Test
    public void inTheCustomEnvironmentWithNoAppTokenStoredTheLauncherStillOpensSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        String environment = MintSharedPreferences.getEnvironment(), identity = MintSharedPreferences.getIdentityEnvironment();
        MintSharedPreferences.setEnvironment("custom"); // the app's servers on another machine, no app token stored with them
        MintSharedPreferences.setIdentityEnvironment("E2E");
        MintSharedPreferences.setEpAppToken(null);
        App.getDelegate().resetDefaultAuthorizationClient(); // built again for the stored environment, as at a new start
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
            assertEquals(IUSActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
            assertEquals(app.getString(com.lorlemex.core.R.string.prod_app_token), App.getDelegate().getAppToken());
        } finally {
            MintSharedPreferences.setEnvironment(environment);
            MintSharedPreferences.setIdentityEnvironment(identity);
            MintSharedPreferences.setEpAppToken(null);
            App.getDelegate().resetDefaultAuthorizationClient();
        }
    }

    @Test
    public void launcherSendsASignedInUserToTheOverview() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // What a sign-in leaves behind: the authorization client's tokens and the Mint user id.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        Intent next = null; // the phone app moves on once the app's config (loaded in the background) is ready
        for (int tries = 0; next == null && tries < 100; tries++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(router).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PhoneOverviewActivity.class.getName(), next.getComponent().getClassName());

        PhoneOverviewActivity overview = Robolectric.buildActivity(PhoneOverviewActivity.class, next).setup().get();
        assertFalse(overview.isFinishing());
        // the phone app's bottom navigation: PHONE (100001) is on in the app's LaunchDarkly flags; a test's bypass outranks them
        assertEquals(View.VISIBLE, overview.findViewById(com.lorlemex.core.R.id.navigation).getVisibility());
        FeatureByPass.disable(100001);
        try { assertFalse(App.getDelegate().supports(100001)); } finally { FeatureByPass.clear(); }
    }
}
