package com.lorlemex.core.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorlemex.app.MintTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * Q, set a passcode: once a passcode is on, the app locks at launch and asks for it; without one
 * it opens straight away.
 */
@RunWith(MintTestRunner.class)
@Config(application = Application.class)
public class PasscodeLockTest {

    @Test
    public void launchLocksTheAppOnlyWhenAPasscodeIsSet() {
        App.Delegate.setApp(RuntimeEnvironment.getApplication());
        MintSharedPreferences.initializeForTest(RuntimeEnvironment.getApplication(), new HashMap<>());
        MintSharedPreferences.setPasscodeEnabled(false);
        PasscodeActivity.maybeLock();
        assertFalse(PasscodeActivity.shouldShowPasscode());

        MintSharedPreferences.setPasscodeEnabled(true);
        PasscodeActivity.maybeLock();
        assertTrue(PasscodeActivity.shouldShowPasscode());
    }
}
