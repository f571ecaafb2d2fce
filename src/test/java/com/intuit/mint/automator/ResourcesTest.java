package com.intuit.mint.automator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The compiled resources reach the app: the automator's own R id names the app's label. */
@RunWith(MintTestRunner.class)
public class ResourcesTest {

    @Test
    public void automatorAppNameIdResolvesToTheAppLabel() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Mint", app.getString(R.string.app_name));
        assertEquals(app.getApplicationInfo().labelRes, R.string.app_name);
    }
}
