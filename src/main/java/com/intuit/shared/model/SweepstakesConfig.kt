/*
 * Describes a sweepstakes configuration parsed by Gson, with each field bound to the JSON key of
 * the same name. Every field is nullable, so a missing key leaves that field null. Dates stay as
 * raw strings and are not parsed.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class SweepstakesConfig(
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("maxAwardAmount")
    val maxAwardAmount: Int?,
    @SerializedName("isLive")
    val isLive: Boolean?,
    @SerializedName("daysLeft")
    val daysLeft: Int?,
    @SerializedName("eligibleExpensesStartDate")
    val eligibleExpensesStartDate: String?,
    @SerializedName("eligibleExpensesEndDate")
    val eligibleExpensesEndDate: String?,
    @SerializedName("nextSweepstakes")
    val nextSweepstakes: Boolean?,
    @SerializedName("nextSweepstakesDate")
    val nextSweepstakesDate: String?
)
