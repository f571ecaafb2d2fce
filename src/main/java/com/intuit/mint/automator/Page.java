/*
 * Wraps a State so a test can look up its elements by id, and runs that state's delay when the
 * state is set.
 */
package com.intuit.mint.automator;

import com.intuit.mint.automator.marker.elements.Element;
import com.intuit.mint.automator.marker.state.State;

public class Page {
    private static final String TAG = Page.class.getSimpleName();
    private State mState;
    public Page() { }

    public Page setState(State state) {
        mState = state;
        // The wait runs as soon as the state is attached, so a returned page has already waited
        // for its view.
        state.applyDelay();
        return this;
    }

    public final State getState() {
        return mState;
    }

    /**
     * setState must run first, otherwise mState is null here.
     */
    public Element element(int id) {
        return mState.getElementById(id);
    }
}
