/*
 * Two lifecycle steps, setup and connect, each returning a boolean result.
 */
package com.intuit.mint.automator.marker.state.interfaces;

public interface IStateLifecycle {

    boolean setup();
    boolean connect();

}
