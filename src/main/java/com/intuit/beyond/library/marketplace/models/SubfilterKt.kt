/*
 * Holds the subfilter display titles and a string-key lookup of Subfilter values.
 */
@file:JvmName("SubfilterKt")

package com.intuit.beyond.library.marketplace.models

const val FILTER_NO_ANNUAL_FEE: String = "No annual fee"
const val FILTER_SIGNUP_BONUS: String = "Sign up bonus"
const val FILTER_FOREIGN_TRANSACTION: String = "No foreign transaction fee"

/**
 * The key FOREIGN_TRANSACTION, not the enum name, selects NO_FOREIGN_TRANSACTION; absent keys
 * return null.
 */
val ccFilterValuesMap: Map<String, Subfilter> = mapOf(
    "NO_ANNUAL_FEE" to Subfilter.NO_ANNUAL_FEE,
    "SIGNUP_BONUS" to Subfilter.SIGNUP_BONUS,
    "FOREIGN_TRANSACTION" to Subfilter.NO_FOREIGN_TRANSACTION
)
