/*
 * Wraps the config object that Gson reads from the JSON key mintToTax.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class MintToTTOCaaSResponse(@SerializedName("mintToTax") val mintToTTOConfig: MintToTTOConfig)
