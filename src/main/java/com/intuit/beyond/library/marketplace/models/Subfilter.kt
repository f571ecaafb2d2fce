/*
 * Lists three card subfilters, each carrying its display title from a constant.
 */
package com.intuit.beyond.library.marketplace.models

enum class Subfilter(var title: String) {
    NO_ANNUAL_FEE(FILTER_NO_ANNUAL_FEE),
    SIGNUP_BONUS(FILTER_SIGNUP_BONUS),
    NO_FOREIGN_TRANSACTION(FILTER_FOREIGN_TRANSACTION)
}
