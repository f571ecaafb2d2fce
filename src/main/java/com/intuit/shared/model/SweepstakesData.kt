/*
 * Bundles the sweepstakes config, login details and award amounts. Room flattens each one into the
 * owning table, and userAmountDetails reads the JSON key userAwardAmountDetails.
 */
package com.intuit.shared.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class SweepstakesData(
    @SerializedName("sweepstakesConfig") @Embedded
    val sweepstakesConfig: SweepstakesConfig?,
    @SerializedName("userLoginDetails") @Embedded
    val userLoginDetails: UserLoginDetails?,
    @SerializedName("userAwardAmountDetails") @Embedded
    var userAmountDetails: UserAmountDetails?
)
