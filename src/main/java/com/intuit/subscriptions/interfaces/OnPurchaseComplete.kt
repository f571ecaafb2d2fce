/*
 * Callback reporting a finished purchase with its details, or failure with a nullable error.
 */
package com.intuit.subscriptions.interfaces

interface OnPurchaseComplete {
    fun onPurchaseSuccess(purchaseDetails: PurchaseDetails)

    fun onPurchaseError(error: SubscriptionsError?)
}
