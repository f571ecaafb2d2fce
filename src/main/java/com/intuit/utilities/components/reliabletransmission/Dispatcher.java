package com.intuit.utilities.components.reliabletransmission;

/**
 * Sends network requests and reports each outcome to its callback.
 */
public interface Dispatcher {
    void dispatch(NetworkRequest networkRequest);

    void setDispatcherCallback(DispatcherCallback dispatcherCallback);
}
