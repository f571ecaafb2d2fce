package com.intuit.beyond.library.offersTab

/**
 * applySubfilter matches on these titles, so editing a title changes which offers match.
 */
enum class Subfilter(var title: String) {
    NO_ANNUAL_FEE(title = "No annual fee"),
    SIGNUP_BONUS(title = "Sign up bonus"),
    NO_FOREIGN_TRANSACTION(title = "No foreign transaction fee")
}
