/*
 * Defines the three credit-card subfilters by their display titles, which
 * SpecificVerticalViewModel.applySubfilter matches.
 */
package com.intuit.beyond.library.offersTab

enum class Subfilter(var title: String) {
    NO_ANNUAL_FEE(title = "No annual fee"),
    SIGNUP_BONUS(title = "Sign up bonus"),
    NO_FOREIGN_TRANSACTION(title = "No foreign transaction fee")
}

const val FILTER_NO_ANNUAL_FEE = "No annual fee"
const val FILTER_SIGNUP_BONUS = "Sign up bonus"
const val FILTER_FOREIGN_TRANSACTION = "No foreign transaction fee"
/**
 * Maps string keys to subfilters; the FOREIGN_TRANSACTION key differs from the enum name
 * NO_FOREIGN_TRANSACTION.
 */
val ccFilterValuesMap: Map<String, Subfilter> = mapOf(
    Pair("NO_ANNUAL_FEE", Subfilter.NO_ANNUAL_FEE),
    Pair("SIGNUP_BONUS", Subfilter.SIGNUP_BONUS),
    Pair("FOREIGN_TRANSACTION", Subfilter.NO_FOREIGN_TRANSACTION)
)
