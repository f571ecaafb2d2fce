/*
 * Request body that pairs a person's name, email and phone with an optional Address and
 * ServiceRequest; Gson uses the snake_case keys given in each SerializedName.
 */
package com.intuit.billnegotiation.model

import com.google.gson.annotations.SerializedName

data class RequestData(
    @SerializedName("first_name") val first_name: String?,
    @SerializedName("last_name")  val last_name: String?,
    @SerializedName("email")  val email: String?,
    @SerializedName("contact_number") val contact_number: String?,
    @SerializedName("address")  val address: Address?,
    @SerializedName("service_request")  val service_request: ServiceRequest?
)
