/*
 * Builds a Page from a State after logging a debug line, so the returned page has already waited
 * on the state's delay.
 */
package com.intuit.mint.automator;

import android.util.Log;

import com.intuit.mint.automator.marker.state.State;

public class PageAutomator {
    private static final String TAG = PageAutomator.class.getSimpleName();

    public static Page createFromState(State state) {
        Log.d(TAG, "Test Automator : Create Page");
        return new Page().setState(state);
    }
}
