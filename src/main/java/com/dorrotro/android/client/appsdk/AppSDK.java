package com.dorrotro.android.client.appsdk;

/**
 * The client of one FIDO protocol, added to {@link AppSDK2}.
 */
public class AppSDK {
    final ProtocolType protocolType;

    AppSDK(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }
}
