/*
 * Pairs a type with its Validation rules, which Gson reads from the "validation" key.
 */
package com.intuit.beyond.library.mortgage.objects.schema

import com.google.gson.annotations.SerializedName

data class ValidationsWrapper(
    var type: String? = null,
    @SerializedName ("validation")
    var validationList: List<Validation>? = null
)
