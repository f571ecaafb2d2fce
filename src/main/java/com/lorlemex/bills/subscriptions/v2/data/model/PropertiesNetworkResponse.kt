/*
 * Gson model for the price-change fields under the JSON keys PRICE_CHANGE_AMOUNT and
 * PRICE_CHANGE_STATUS, each null when missing.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

import com.google.gson.annotations.SerializedName

data class PropertiesNetworkResponse (

    @SerializedName("PRICE_CHANGE_AMOUNT")
    val priceChangeAmount: String? = null,

    @SerializedName("PRICE_CHANGE_STATUS")
    val priceChangeStatus: String? = null

)
