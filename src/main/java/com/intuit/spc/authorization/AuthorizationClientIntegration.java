package com.intuit.spc.authorization;

import androidx.annotation.Nullable;

/**
 * Implemented by the host application: it hands the library's screens the client they run for.
 */
public interface AuthorizationClientIntegration {

    /**
     * @return the application's client, or null when it has none yet.
     */
    @Nullable
    AuthorizationClient getDefaultAuthorizationClient();

    /**
     * @return the application's client for the given authorized identity slot, or null when it has none.
     */
    @Nullable
    AuthorizationClient getAuthorizationClient(int authorizedIdentitySlot);
}
