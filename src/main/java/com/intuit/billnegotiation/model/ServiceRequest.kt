/*
 * Holds one service request as a Gson-mapped value: each @SerializedName pins a property to its
 * snake_case JSON key, so renaming a property leaves the JSON field names unchanged.
 */
package com.intuit.billnegotiation.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any key missing from the JSON leaves that property null and
 * callers must check before use; the monthly amount is read as a whole Int.
 */
data class ServiceRequest(
    @SerializedName("account_number")
    val account_number: String?,
    @SerializedName("payment_on_file_last4")
    val payment_on_file_last4: String?,
    @SerializedName("original_monthly_amount")
    val original_monthly_amount: Int?,
    @SerializedName("account_holder_name")
    val account_holder_name: String?,
    @SerializedName("biller_id")
    val biller_id: String?,
    @SerializedName("customer_dob")
    val customer_dob: String?,
    @SerializedName("phone_number")
    val phone_number: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("customer_ssn_last4")
    val customer_ssn_last4: String?,
    @SerializedName("passcode")
    val passcode: String?,
    @SerializedName("asq_answer")
    val asq_answer: String?,
    @SerializedName("biller_account_username")
    val biller_account_username: String?,
    @SerializedName("cancel_reason")
    val cancel_reason: String?,
)
