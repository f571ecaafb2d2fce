/*
 * Callback pair reporting whether a Play Store purchase succeeded or failed; the error may be
 * null.
 */
package com.intuit.subscriptions.interfaces

interface OnPlayStorePurchaseComplete {
    fun onPlayStorePurchaseSuccess()

    fun onPlayStorePurchaseError(error: PlayStoreError?)
}
