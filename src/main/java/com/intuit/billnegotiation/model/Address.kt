/*
 * Postal address model that Gson maps through the snake_case keys given in each SerializedName;
 * all five fields are nullable.
 */
package com.intuit.billnegotiation.model

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("city")   val city: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("street_2") val street_2: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("zip_code") val zip_code: String?
    )
