package com.intuit.spc.authorization.handshake.internal;

/**
 * Manages the version number of this library.
 */
public abstract class LibraryVersion {

    private final static String VERSION = "3.13.0.2";

    public static String getVersion() {
        return VERSION;
    }
}
