/*
 * Gson model of one rule's type, id, filter, metadata and new description; newCategoryId alone is
 * nullable, and is a string.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class RuleData(
    @SerializedName("type") val type: String,
    @SerializedName("filterCriteria") val filterCriteria: FilterCriteria,
    @SerializedName("metaData") val metaData: RulesMetaData,
    @SerializedName("id") val id: Long,
    @SerializedName("newDescription") val newDescription: String,
    @SerializedName("newCategoryId") val newCategoryId: String?
)
