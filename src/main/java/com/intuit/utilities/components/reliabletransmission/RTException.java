package com.intuit.utilities.components.reliabletransmission;

/**
 * Raised by the item queue for an item it refuses or a queue it cannot build.
 */
public class RTException extends Exception {
    public RTException(String message) {
        super(message);
    }
}
