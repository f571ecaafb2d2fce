package com.intuit.spc.authorization.handshake.internal;

import java.security.KeyStore;

/**
 * Gives {@link DataProtection} the KeyStore that protects the AES key of the data store; a failure
 * makes it fall back to the key derived from the device id.
 */
public interface KeyStoreProvider {
    KeyStore getKeyStore() throws Exception;
}
