/*
 * Records a source state plus the states reached on success and on error, with chained setters for
 * the latter two.
 */
package com.intuit.mint.automator.marker;

import com.intuit.mint.automator.marker.state.State;

public class Transition {
    private State mFrom, mSuccess, mError;
    public Transition(State state){
        mFrom = state;
    }

    public Transition setTransitionSuccess(State state){
        mSuccess = state;
        return this;
    }

    public Transition setTransitionError(State state) {
        mError = state;
        return this;
    }

    public State getSuccess() {
        // The success state waits for its view before being handed back, unlike getError; mSuccess
        // must already be set.
        mSuccess.applyDelay();
        return mSuccess;
    }

    public State getError() {
        return mError;
    }

    public void transitError() {

    }

    public void transitSuccess() {

    }
}
