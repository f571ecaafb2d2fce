/*
 * Wrapper holding exactly one UserAmountDetails, under the userAwardAmountDetails field.
 */
package com.intuit.shared.model

data class UserAmountDetailsBase(val userAwardAmountDetails: UserAmountDetails)
