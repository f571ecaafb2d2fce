package com.lorlemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment;
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.core.overview.RouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: MintApp from the manifest, the launcher intent to RouterActivity, a signed-out user sent to
 * the sign-in screen (IUSActivity, identifier-first sign-in).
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
}
