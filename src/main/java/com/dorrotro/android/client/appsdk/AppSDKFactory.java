package com.dorrotro.android.client.appsdk;

/**
 * Creates the client of a FIDO protocol.
 */
public class AppSDKFactory {
    public static AppSDK createInstance(ProtocolType protocolType) {
        return new AppSDK(protocolType);
    }
}
