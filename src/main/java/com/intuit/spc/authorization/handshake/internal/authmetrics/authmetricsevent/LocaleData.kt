/*
 * Records the device's locale settings as one serializable part of a metrics event.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.util.TimeZone

/** The language, country and time zone the device is set to. */
data class LocaleData(
    @SerializedName("language")
    val language: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("timeZone")
    val timeZone: String,
) {
    /**
     * Takes language and country from the first, most preferred, configured locale; country is
     * empty when that locale names no region.
     */
    constructor(context: Context) : this(
        context.resources.configuration.locales[0].language,
        context.resources.configuration.locales[0].country,
        TimeZone.getDefault().id
    )
}
