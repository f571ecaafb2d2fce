/*
 * Holds one optional title string for a list header, null by default.
 */
package com.lorlemex.bills.subscriptions.models

data class ListHeader(
    val title: String? = null
)
