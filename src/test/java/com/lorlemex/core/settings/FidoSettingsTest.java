package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.intuit.spc.authorization.R;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.util.MintConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A, manage security settings: the security settings' FIDO row opens the sign-in library's app
 * lock settings: the biometric and screen locks the device supports are offered, off, and the lock
 * duration stays hidden until a lock is on.
 */
@RunWith(MintTestRunner.class)
public class FidoSettingsTest {

    @Test
    public void theDevicesLocksAreOfferedOffWithoutALockDuration() {
        Application app = RuntimeEnvironment.getApplication();
        // as SecurityFragment starts it when the FIDO row is tapped
        Intent open = new Intent().setClassName(app, MintConstants.ACTIVITY_FIDO_SETTINGS_ACTIVITY);
        FidoSettingsActivity settings = Robolectric.buildActivity(FidoSettingsActivity.class, open).setup().get();

        for (int lock : new int[] {R.id.biometricSwitch, R.id.screenLockSwitch}) {
            Switch offered = settings.findViewById(lock);
            assertEquals(View.VISIBLE, offered.getVisibility());
            assertFalse(offered.isChecked());
        }
        assertEquals(View.GONE, settings.findViewById(R.id.lockDurationSettingLayout).getVisibility());
    }
}
