/*
 * Collects the v2 subscriptions constants: a log tag and messages, price-change status codes with
 * their display labels, frequency units and list item type ids.
 */
package com.lorlemex.bills.subscriptions.v2.data

object SubscriptionsV2Constants {

    const val TAG = "subscriptionsV2"
    const val FEATURE_NOT_ENABLED = "subscriptions v2 feature not enabled"
    const val SUBSCRIPTIONS_NOT_FOUND = "Subscriptions not found"

    /**
     * Raw status codes such as INCREASE pair with display labels such as INCREASED_LABEL.
     */
    const val NO_CHANGE = "NO_CHANGE"
    const val INCREASE = "INCREASE"
    const val DECREASE = "DECREASE"
    const val NEW = "NEW"
    const val NEW_LABEL = "New"
    const val INCREASED_LABEL = "Increased"
    const val DECREASED_LABEL = "Decreased"
    const val NO_CHANGE_LABEL = "Unchanged"

    const val DAY = "DAY"
    const val WEEK = "WEEK"
    const val MONTH = "MONTH"
    const val YEAR = "YEAR"

    /**
     * The two item type ids must stay different so the item kinds can be told apart.
     */
    const val TYPE_HEADER = 1
    const val TYPE_SUBSCRIPTION = 2

}
