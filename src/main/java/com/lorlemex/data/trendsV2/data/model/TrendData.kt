/*
 * Gson maps one JSON trend entry onto this class: an amount and item count under a name, with
 * flags and its own MetaData.
 */
package com.lorlemex.data.trendsV2.data.model

import com.google.gson.annotations.SerializedName

data class TrendData(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("numberOfItems")
    val numberOfItems: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("categoryIdOrMerchantId")
    val categoryIdOrMerchantId: String,
    @SerializedName("parentCategoryId")
    val parentCategoryId: Long,
    @SerializedName("isTransactionsAvailable")
    val isTransactionsAvailable: Boolean,
    @SerializedName("isZillow")
    val isZillow: Boolean,
    @SerializedName("isBusiness")
    val isBusiness: Boolean,
    @SerializedName("drillable")
    val drillable: Boolean,
    @SerializedName("metaData")
    val metaData: MetaData,
    @SerializedName("id")
    val id: String
)
