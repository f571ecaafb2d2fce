/*
 * Holds the fixed strings and numbers for the subscriptions screens: status labels, a monthly fee
 * format, two state codes, two type keys, a help page address and analytics event names.
 */
package com.lorlemex.bills.subscriptions.utils

object SubscriptionsConstants {
    const val CANCELED = "Canceled"
    const val NEW = "New"
    const val UNCHANGED = "Unchanged"
    const val INCREASED = "Increased"
    const val DECREASED = "Decreased"
    const val THANKS_FEEDBACK = "Thanks for your feedback!"

    /**
     * One %s slot; for example, formatting with "$9.99" gives "$9.99/mo".
     */
    const val SUBSCRIPTION_FEES_AMOUNT_FORMAT = "%s/mo"

    /**
     * STATE_NULL and STATE_DATA are compared as plain integers, so the two values must stay
     * different.
     */
    const val STATE_NULL = 0
    const val STATE_DATA = 1

    const val SUBSCRIPTION_FEES = "SUBSCRIPTION_FEES"
    const val SUBSCRIPTION_AMOUNT_INCREASED = "SUBSCRIPTION_AMOUNT_INCREASED"

    const val LEARN_MORE_URL = "https://help.example/2157649171/How-do-I-manage-my-subscriptions.htm"

    // Analytics

    const val SUBSCRIPTIONS = "subscriptions"

    /**
     * Each analytics name is SUBSCRIPTIONS plus a suffix, so this one becomes
     * "subscriptionsNullTitle", and changing the prefix renames every such event.
     */
    const val SUBSCRIPTIONS_NULL_TITLE = "${SUBSCRIPTIONS}NullTitle"
    const val SUBSCRIPTIONS_NULL_SUBTITLE = "${SUBSCRIPTIONS}NullSubtitle"

    const val SUBSCRIPTIONS_HEADER_DATA_NOT_FOUND = "${SUBSCRIPTIONS}HeaderDataNotFound"
    const val SUBSCRIPTIONS_DATA_NOT_FOUND = "${SUBSCRIPTIONS}DataNotFound"

    const val SUBSCRIPTIONS_TAB_SHOWN = "${SUBSCRIPTIONS}TabShown"
    const val SUBSCRIPTIONS_SEND_FEEDBACK_CLICKED = "${SUBSCRIPTIONS}SendFeedbackClicked"

    const val SUBSCRIPTIONS_V2_TAB_SHOWN = "${SUBSCRIPTIONS}V2TabShown"
    // L2 analytics
    const val BILLS_L2_FEEDBACK_CLICKED = "billsL2FeedbackClicked"
}
