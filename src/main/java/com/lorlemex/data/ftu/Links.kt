/*
 * Groups a screen's links: the Pon and Security entries and a list of fallback StaticProvider
 * objects. Each is null when missing from the JSON.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorlemex.appServices.models.StaticProvider
import java.io.Serializable

class Links : Serializable {
    @SerializedName("pon")
    @Expose
    var pon: Pon? = null

    @SerializedName("security")
    @Expose
    var security: Security? = null

    @SerializedName("fallbackProviders")
    @Expose
    var fallbackProviders: List<StaticProvider>? = null
}
