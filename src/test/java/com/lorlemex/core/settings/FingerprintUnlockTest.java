package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/**
 * A, unlock the app with a fingerprint: a signed-in user who set up fingerprint unlock (a passcode
 * with fingerprint on) opens the app; the router sends them to the fingerprint screen, and the
 * device's sensor passing the finger opens the overview.
 */
@RunWith(MintTestRunner.class)
public class FingerprintUnlockTest {

    @After
    public void signOut() {
        MintSharedPreferences.setFingerprintEnabled(false);
        MintSharedPreferences.setPasscodeEnabled(false);
        MintSharedPreferences.setUserId(0L);
        ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData().transactionBlocking(data -> {
            SecureDataHelperKt.deleteTokenData(data);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aPassingFingerprintOpensTheOverview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what sign-in and the security settings' fingerprint row leave behind
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false);
        MintSharedPreferences.setUserId(42L);
        MintSharedPreferences.setPasscodeEnabled(true);
        MintSharedPreferences.setFingerprintEnabled(true);
        // the device: a sensor with a finger enrolled, and the install-time permissions the app declares
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        Intent locked = null; // the phone app moves on once the app's config (loaded in the background) is ready
        for (int tries = 0; locked == null && tries < 100; tries++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            locked = shadowOf(router).getNextStartedActivity();
        }
        assertEquals(FingerprintLoginActivity.class.getName(), locked.getComponent().getClassName());

        FingerprintLoginActivity fingerprint = Robolectric.buildActivity(FingerprintLoginActivity.class, locked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the success shows before the unlock

        assertTrue(fingerprint.isFinishing());
        Intent next = shadowOf(fingerprint).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhoneOverviewActivity.class.getName(), next.getComponent().getClassName());
    }
}
