/*
 * Gson fills these login details from JSON; showPostSweepstakesScreen reads key
 * showPostSweepstakesView, and every field may be null.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class UserLoginDetails(

		@field:SerializedName("loggedInDays")
		val loggedInDays: Int?,

		@field:SerializedName("userLoginDetailsTTL")
		val userLoginDetailsTTL: Int?,

		@field:SerializedName("showPostSweepstakesView")
		val showPostSweepstakesScreen: Boolean?
)
