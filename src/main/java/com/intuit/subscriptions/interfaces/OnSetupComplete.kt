/*
 * Callback for the outcome of setup; unlike the purchase callbacks, its error parameter is
 * non-null.
 */
package com.intuit.subscriptions.interfaces

interface OnSetupComplete {
    fun onSuccess()

    fun onError(error: SubscriptionsError)
}
