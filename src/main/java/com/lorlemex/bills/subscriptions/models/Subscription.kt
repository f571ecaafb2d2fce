/*
 * Carries one subscription's display values as eight nullable strings, all null by default, so
 * amounts stay text rather than numbers.
 */
package com.lorlemex.bills.subscriptions.models

data class Subscription (
    val name: String? = null,
    val amount: String? = null,
    val amountFormatted: String? = null,
    val oldAmount: String? = null,
    val newAmount: String? = null,
    val diff: String? = null,
    val oldAmountFormatted: String? = null,
    val newAmountFormatted: String? = null
)
