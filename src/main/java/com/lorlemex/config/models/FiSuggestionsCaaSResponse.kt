/*
 * Gson-mapped pair of request bodies, read from the JSON keys generic and personalized.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class FiSuggestionsCaaSResponse (
    @SerializedName("generic") val genericRequest: RequestBodyGeneric,
    @SerializedName("personalized") val personalizedRequest: RequestBody,
        )
