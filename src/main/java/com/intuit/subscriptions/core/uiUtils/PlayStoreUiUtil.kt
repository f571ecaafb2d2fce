package com.intuit.subscriptions.core.uiUtils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the Play Store's subscription pages: the one of a SKU of a package, or the list of all the
 * user's subscriptions.
 */
object PlayStoreUiUtil {
    private const val SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"

    fun navToPlayStoreSubscription(context: Context, sku: String, packageName: String) {
        open(context, Uri.parse(SUBSCRIPTIONS_URL).buildUpon()
            .appendQueryParameter("sku", sku)
            .appendQueryParameter("package", packageName)
            .build())
    }

    fun navToPlayStoreSubscriptions(context: Context) {
        open(context, Uri.parse(SUBSCRIPTIONS_URL))
    }

    private fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
