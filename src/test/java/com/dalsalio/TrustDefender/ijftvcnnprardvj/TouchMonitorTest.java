/*
 * Drives TouchMonitor.WindowCallbackWrapper directly, with a dynamic proxy as the wrapped
 * callback, and records the action-mode type that each start call brings.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import static org.junit.Assert.assertEquals;

import android.view.ActionMode;
import android.view.Window;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The touch monitor wraps an activity's window callback; a floating action mode (the text
 * selection toolbar) reaches the activity as floating.
 */
@RunWith(MintTestRunner.class)
public class TouchMonitorTest {

    @Test
    public void aFloatingActionModeReachesTheActivityAsFloating() {
        List<Object> types = new ArrayList<>();
        Window.Callback activity = (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onWindowStartingActionMode")) {
                        // The two-argument overload carries the type in args[1]; a one-argument
                        // call is recorded as TYPE_PRIMARY, so the list shows whether the type got
                        // through.
                        types.add(args.length > 1 ? args[1] : ActionMode.TYPE_PRIMARY);
                    }
                    // Null is the return for every call; onWindowStartingActionMode returns an
                    // ActionMode, so null means no mode was started.
                    return null;
                });
        new TouchMonitor.WindowCallbackWrapper(activity).onWindowStartingActionMode(null, ActionMode.TYPE_FLOATING);
        assertEquals(List.of(ActionMode.TYPE_FLOATING), types);
    }
}
