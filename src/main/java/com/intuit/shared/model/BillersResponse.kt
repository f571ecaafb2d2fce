/*
 * Gson wrapper for a JSON object whose billers key holds the list.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class BillersResponse(
    @SerializedName("billers") var billers: List<Biller>? = null,
)
