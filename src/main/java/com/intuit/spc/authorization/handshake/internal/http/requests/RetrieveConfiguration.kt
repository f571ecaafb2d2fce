package com.intuit.spc.authorization.handshake.internal.http.requests

import com.google.gson.JsonObject
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationController
import com.intuit.spc.authorization.handshake.internal.http.HttpClient

/**
 * Fetches the configuration file [fileName]; the entity tag of the response is kept for the next
 * request, which sends [eTag] so an unchanged file is not sent again.
 */
internal suspend fun HttpClient.retrieveConfiguration(fileName: String, eTag: String): JsonObject =
    configurationService.retrieveConfiguration(fileName, eTag)
        .await { headers -> ConfigurationController.handleResponseHeaders(headers) }
