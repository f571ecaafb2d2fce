package com.intuit.utilities.components.reliabletransmission;

/**
 * Puts one request on the wire.
 */
public interface NetworkSender {
    void transmitNetworkRequest(NetworkRequest networkRequest);
}
