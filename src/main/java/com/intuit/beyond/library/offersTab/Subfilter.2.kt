package com.intuit.beyond.library.offersTab

const val FILTER_NO_ANNUAL_FEE = "No annual fee"
const val FILTER_SIGNUP_BONUS = "Sign up bonus"
const val FILTER_FOREIGN_TRANSACTION = "No foreign transaction fee"
/**
 * Keys are matched exactly; "FOREIGN_TRANSACTION" differs from its enum name, so Subfilter.valueOf
 * cannot replace this lookup.
 */
val ccFilterValuesMap: Map<String, Subfilter> = mapOf(
    Pair("NO_ANNUAL_FEE", Subfilter.NO_ANNUAL_FEE),
    Pair("SIGNUP_BONUS", Subfilter.SIGNUP_BONUS),
    Pair("FOREIGN_TRANSACTION", Subfilter.NO_FOREIGN_TRANSACTION)
)

/**
 * Each title doubles as the chip label and the tracked element.
 */
enum class Subfilter(val title: String) {
    NO_ANNUAL_FEE(FILTER_NO_ANNUAL_FEE),
    SIGNUP_BONUS(FILTER_SIGNUP_BONUS),
    NO_FOREIGN_TRANSACTION(FILTER_FOREIGN_TRANSACTION)
}
