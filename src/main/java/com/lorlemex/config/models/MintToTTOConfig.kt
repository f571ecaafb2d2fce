/*
 * Gson model of tax year, deadline, badge flag, and optional namespace, latency and provider
 * fields.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class MintToTTOConfig (
    @SerializedName("currentTaxYear") val currentTaxYear: String,
    @SerializedName("taxDeadline") val taxDeadline: String,
    @SerializedName ("hideNewBadge") val hideNewBadge: Boolean,
    @SerializedName("bridgedExtensionNamespace") val nameSpace: String?,
    @SerializedName("hydrationLatency") val hydrationLatency: Long?,
    @SerializedName("cryptoProviders") val cryptoProviders: List<String>? = null
)
