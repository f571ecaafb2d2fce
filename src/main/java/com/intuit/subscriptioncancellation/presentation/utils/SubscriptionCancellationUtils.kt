/*
 * Routes subscription-cancellation deep links and turns status text into a CancellationStatus.
 * processSubscriptionCancellationDeeplinks edits the intent it is given and returns it. Tier-one
 * subscribers go to the cancellation activity, and everyone else goes to an upsell activity that
 * carries the premium feature's screen data, SKU and original URI. getCancellationStatusFromString
 * falls back to NOT_STARTED.
 */
package com.intuit.subscriptioncancellation.presentation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.intuit.subscriptioncancellation.presentation.model.CancellationStatus
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.feature.ContextUtils
import com.lorlemex.premium.utils.PremiumUtils

import java.io.Serializable
import java.util.Locale

object SubscriptionCancellationUtils {

    @JvmStatic
    fun processSubscriptionCancellationDeeplinks(context: Context, uri: Uri?,
                                                 myIntent: Intent, packageName: String): Intent {

        // If uri is null or the context check fails, the intent comes back unchanged.
        if (uri != null && ContextUtils.supports(context, 106001)) {

            if (ApplicationConfigModel.getInstance().isUserSubscribedToTierOne) {
                myIntent.setClassName(packageName, "com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity")
            } else {
                myIntent.setClassName(packageName, UPSELL_ACTIVITY_CLASS)
                val premiumFeature = PremiumUtils.getPremiumFeature("adFreeUpsell")
                if (premiumFeature != null) {
                    myIntent.putExtra(UPSELL_ACTIVITY_EXTRA_SCREENDATA, premiumFeature.upsell as Serializable)
                    myIntent.putExtra(UPSELL_ACTIVITY_EXTRA_SKUID, premiumFeature.skuId)
                }
                // The original uri is attached even when no premium feature is found.
                myIntent.putExtra(ADFREE_TARGET_URI, uri.toString())
            }
        }
        return myIntent
    }

    private const val UPSELL_ACTIVITY_CLASS: String = "com.lorlemex.premium.activities.UpsellActivity"
    private const val UPSELL_ACTIVITY_EXTRA_SCREENDATA = "screenData"
    private const val UPSELL_ACTIVITY_EXTRA_SKUID = "skuId"
    private const val ADFREE_TARGET_URI = "originalUri"

    fun getCancellationStatusFromString(displayStatus: String?): CancellationStatus {
        return try {
            return if (displayStatus != null) {
                // Locale.US keeps upper-casing independent of the device locale. "requested"
                // becomes REQUESTED, while "in progress" matches no constant and falls back to
                // NOT_STARTED.
                CancellationStatus.valueOf(displayStatus.toUpperCase(Locale.US))
            } else CancellationStatus.NOT_STARTED
        } catch (e: IllegalArgumentException) {
            CancellationStatus.NOT_STARTED
        }
    }
}
