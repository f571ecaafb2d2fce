package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.intuit.spc.authorization.LocalIdentityServer;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * A, manage security settings: the security settings' FIDO row opens the sign-in library's app
 * lock settings: the biometric and screen locks the device supports are offered, off, and the lock
 * duration stays hidden until a lock is on. Turning a lock on registers it (FIDO) once the
 * identity server finds the user's sign-in strong enough.
 */
@RunWith(MintTestRunner.class)
public class FidoSettingsTest {

    private FidoSettingsActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // as SecurityFragment starts it when the FIDO row is tapped
        Intent open = new Intent().setClassName(app, MintConstants.ACTIVITY_FIDO_SETTINGS_ACTIVITY);
        return Robolectric.buildActivity(FidoSettingsActivity.class, open).setup().get();
    }

    @Test
    public void theDevicesLocksAreOfferedOffWithoutALockDuration() {
        FidoSettingsActivity settings = open();

        for (int lock : new int[] {R.id.biometricSwitch, R.id.screenLockSwitch}) {
            Switch offered = settings.findViewById(lock);
            assertEquals(View.VISIBLE, offered.getVisibility());
            assertFalse(offered.isChecked());
        }
        assertEquals(View.GONE, settings.findViewById(R.id.lockDurationSettingLayout).getVisibility());
    }

    @Test
    public void aScreenLockTheDeviceHasNotSetUpIsNotRegisteredAndTheUserIsTold() throws Exception {
        List<String> sent = LocalIdentityServer.serve(App.getDelegate().getDefaultAuthorizationClient(),
                Map.of("check_auth_compliance", "{\"compliant\":true}"));
        FidoSettingsActivity settings = open();
        Switch screenLock = settings.findViewById(R.id.screenLockSwitch);
        screenLock.setChecked(true);
        long until = System.currentTimeMillis() + 10_000;
        // (the settings first ask for the device's biometric, in a dialog of its own)
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(sent.toString(), sent.get(0).startsWith("/v1/check_auth_compliance ")
                && sent.get(0).contains("FIDO_REGISTRATION"));
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.user_not_enrolled_screen_lock),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).isScreenLockingEnabledInternal());
    }
}
