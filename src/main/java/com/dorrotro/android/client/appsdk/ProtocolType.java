package com.dorrotro.android.client.appsdk;

/**
 * The FIDO protocols an {@link AppSDK} can speak.
 */
public enum ProtocolType {
    UAF
}
