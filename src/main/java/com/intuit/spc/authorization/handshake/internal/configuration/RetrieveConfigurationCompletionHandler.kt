package com.intuit.spc.authorization.handshake.internal.configuration

/** Told the configuration once a retrieval (or its fallback to the cached or bundled one) ends. */
interface RetrieveConfigurationCompletionHandler {

    fun onConfigurationUpdated(config: ResolvedAuthClientConfiguration)
}
