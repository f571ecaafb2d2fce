/*
 * Gson model holding a rule filter's description, under JSON key description.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class FilterCriteria(
    @SerializedName("description") val description: String
)
