package com.intuit.subscriptions.interfaces

/**
 * The Play Store purchase errors reported to the host app. BILLING_CLIENT_GENERIC_ERROR takes the
 * billing response code, which ErrorUtils fills in.
 */
enum class PlayStoreError(val template: String) {
    BILLING_CLIENT_GENERIC_ERROR("Play Store purchase failed with response code %s"),
    BILLING_CLIENT_ITEM_ALREADY_OWNED("The item is already owned"),
    BILLING_CLIENT_ITEM_UNAVAILABLE("The item is not available for purchase"),
    BILLING_CLIENT_USER_CANCELLED_PURCHASE("The user cancelled the purchase");

    /** The message of the last report of this error; the template until a value is filled in. */
    var message: String = template
}
