/*
 * Gson reads a results list into fiDetailsList and the "totalhits" key into totalHits.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class FiSuggestionsData(

    @SerializedName("results")
    val fiDetailsList: List<FiDetails>,

    @SerializedName("totalhits")
    val totalHits: Int?
)
