/*
 * Describes one metrics event as a Gson-serializable object whose JSON keys come from
 * @SerializedName; only component is required, and the other sections default to null or an empty
 * map.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName

data class AuthMetricsEvent(
    @SerializedName("oilProps")
    val oilProps: Map<String, String> = mapOf(),
    @SerializedName("component")
    val component: String,
    @SerializedName("identification")
    val identification: IdentificationData? = null,
    @SerializedName("device")
    val device: DeviceData? = null,
    @SerializedName("network")
    val network: NetworkData? = null,
    @SerializedName("hostApp")
    val hostApp: HostAppData? = null,
    @SerializedName("library")
    val library: LibraryData? = null,
    @SerializedName("locale")
    val locale: LocaleData? = null,
    @SerializedName("user")
    val user: UserData? = null
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore error
     * and event; both stay mutable, to be set after construction.
     */
    @SerializedName("error")
    var error: ErrorData? = null
    @SerializedName("event")
    var event: EventData? = null
}
