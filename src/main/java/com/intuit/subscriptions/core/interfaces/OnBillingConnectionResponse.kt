package com.intuit.subscriptions.core.interfaces

import com.intuit.subscriptions.interfaces.SubscriptionsError

/**
 * This interface allows callers to listen in on connecting to the Billing lib.
 * These include [onErrorConnecting] as well as [onSuccessfulConnection] to the Billing lib.
 */
interface OnBillingConnectionResponse {
    /**
     * [onErrorConnecting] allows for callers to listen in on errors that occurred when connecting
     * to the Billing Lib.
     */
    fun onErrorConnecting(error: SubscriptionsError)

    /**
     * [onSuccessfulConnection] allows for callers to listen in on successful connection to the
     * Billing Lib.
     */
    fun onSuccessfulConnection(skuList: List<String>)
}
