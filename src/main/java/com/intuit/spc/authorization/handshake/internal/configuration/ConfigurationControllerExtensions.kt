package com.intuit.spc.authorization.handshake.internal.configuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
Defines an asynchronous function that retrieves an update to the configuration.

@param completionHandler Completion handler that handles the result of the configuration updates retrieval
 */
internal fun ConfigurationController.retrieveConfigurationAsync(
    completionHandler: RetrieveConfigurationCompletionHandler? = null
) {
    launch {
        val config = retrieveConfiguration()
        // The handler always runs on Dispatchers.Main, whatever thread retrieveConfiguration used;
        // a null handler drops the result.
        withContext(Dispatchers.Main) {
            completionHandler?.onConfigurationUpdated(config)
        }
    }
}
