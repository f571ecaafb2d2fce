package com.intuit.spc.authorization.handshake.internal.configuration

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.authmetrics.AuthMetricsConfiguration

/**
 * The sign-in library's configuration after the overrides for this offering, package and device
 * were merged into the served (or cached, or bundled) base configuration.
 */
data class ResolvedAuthClientConfiguration(
    @SerializedName("authMetrics")
    val authMetrics: AuthMetricsConfiguration,
    @SerializedName("fido")
    val fido: FidoConfiguration,
    @SerializedName("privacyStatementAnnouncement")
    val privacyStatementAnnouncement: PrivacyStatementAnnouncementConfiguration,
) {
    /** The configuration file as served: the base values and the overrides keyed by target. */
    class AuthClientConfig(
        @SerializedName("config")
        val config: HashMap<String, Any>?,
        @SerializedName("overrides")
        val overrides: Overrides?,
    )

    /** Overrides by offering id, package name and device id. */
    class Overrides(
        @SerializedName("offeringId")
        val offeringId: HashMap<String, Override>?,
        @SerializedName("packageName")
        val packageName: HashMap<String, Override>?,
        @SerializedName("deviceId")
        val deviceId: HashMap<String, Override>?,
    )

    /** The values one override target replaces. */
    class Override(
        @SerializedName("config")
        val config: HashMap<String, Any>?,
    )
}

/** Whether FIDO (biometric and screen lock) unlocking is offered. */
data class FidoConfiguration(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
)

/**
 * The notice of an updated privacy statement shown under the sign-in legal text between its
 * activation and deactivation dates.
 */
data class PrivacyStatementAnnouncementConfiguration(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("activationDateTime")
    val activationDateTime: String,
    @SerializedName("effectiveDateTime")
    val effectiveDateTime: String,
    @SerializedName("deactivationDateTime")
    val deactivationDateTime: String,
)
