/*
 * Gson model holding one description string, read from the JSON key "description".
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class FilterCriteria(
        @SerializedName("description")
        val description: String)
