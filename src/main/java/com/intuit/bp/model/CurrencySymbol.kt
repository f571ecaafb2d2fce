package com.intuit.bp.model

/**
 * symbols for ISO currencies
 */
enum class CurrencySymbol {
    USD;

    /**
     * Always returns the dollar sign, since USD is the only constant.
     */
    fun getShortSymbol(): String {
        return "$"
    }
}
