package com.intuit.subscriptions.core.interfaces

import com.intuit.subscriptions.interfaces.SubscriptionsError

/**
 * This interface allows callers to listen in on operations regarding sku details.
 * These include [onSkuDetailsResponseError] and [onSkuDetailsResponseSuccess].
 */
interface OnSkuDetailsResponse {
    /**
     * [onSkuDetailsResponseError] allows for callers to listen in on errors that occurred when
     * fetching sku details from the Billing Lib.
     */
    fun onSkuDetailsResponseError(error: SubscriptionsError)

    /**
     * [onSkuDetailsResponseSuccess] allows for callers to listen in on successful sku detail
     * responses.
     */
    fun onSkuDetailsResponseSuccess()
}
