/*
 * Turns internal-redirect click URLs from offers into an app action type plus a Bundle of
 * arguments, chosen by the URI's authority. shouldOpenInternalRedirect and getNestedUrl are plain
 * string and query checks on the raw URL. parseInternalRedirectLink does the mapping, uses
 * convertStringToVertical for marketplace links, and records a tracking event on every call
 * through trackInternalRedirectEvent. All members sit in the companion object and keep no state
 * between calls.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.intuit.beyond.library.noAds.utils.NoAdsUtils
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import java.util.Locale

/**
 * BUP internal-redirect parser util.
 */
@Suppress("PropertyName")
class InternalRedirectUtil {

    companion object {

        /**
         * Internal name for broadcasting a value for internal-redirect dialog messages.
         */
        const val DIALOG_BROADCAST_NAME = "internalLinkDialogBroadcast"

        /**
         * Given some url deeplink from PFM offers, checks if the goTo deeplink exists, in which case the internal redirect flow should be used.
         */
        @JvmStatic
        fun shouldOpenInternalRedirect(clickUrl: String?): Boolean {
            // The match is a case-sensitive substring test anywhere in the URL, not a parsed check
            // of its scheme or path.
            return clickUrl != null && clickUrl.contains("goTo")
        }

        /**
         * Extract just the go URL parameter for internal redirects (if present).
         */
        @JvmStatic
        fun getNestedUrl(clickUrl: String?): String? {
            // Only URLs containing contentpersonalization are searched; the go value comes back
            // decoded and must itself start with goTo, so a blank or differently prefixed value
            // yields null.
            if (clickUrl != null && clickUrl.contains("contentpersonalization")) {
                Uri.parse(clickUrl)?.getQueryParameter("go")?.let {
                    return if (it.isNotBlank() && it.startsWith("goTo")) {
                        it
                    } else {
                        null
                    }
                }
            }

            return null
        }

        /**
         * Utility to parse a PFM/BUP internal-redirect. Additionally, this function will automatically track the [EventConstants.EventName.INTERNAL_REDIRECT_EVENT] event with the url param.
         *
         * @return a [Pair] object containing the mapped [OnAppAction.ActionType] and any [Bundle] params for that action type. The [Bundle] may be empty.
         */
        @JvmStatic
        fun parseInternalRedirectLink(context: Context, clickUrl: String? = null): Pair<OnAppAction.ActionType, Bundle>? {
            // A null clickUrl becomes an empty URI with no authority, which falls to the else
            // branch and is tracked as unsupported.
            val uri = Uri.parse(clickUrl.orEmpty())

            var eventName = EventConstants.EventName.INTERNAL_REDIRECT_EVENT
            val bundle = Bundle()

            val pairToReturn: Pair<OnAppAction.ActionType, Bundle>? = when (uri.authority) {
                "premium" -> Pair(OnAppAction.ActionType.Premium, NoAdsUtils.createBundleFromUri(uri))

                "prequal" -> {
                    // The prequal pair is built from workflowId, partnerId and clickId; eventName
                    // stays INTERNAL_REDIRECT_EVENT here even when this branch yields null.
                    safeLet(
                        uri.getQueryParameter("workflowId"),
                        uri.getQueryParameter("partnerId"),
                        uri.getQueryParameter("clickId")
                    ) { workFlowId, partnerId, clickId ->
                        bundle.putString("workflowId", workFlowId)
                        bundle.putString("partnerId", partnerId)
                        bundle.putString("clickId", clickId)
                        Pair(OnAppAction.ActionType.Prequal, bundle)
                    }
                }

                "creditScore" -> Pair(OnAppAction.ActionType.CreditScoreReg, bundle)

                "billNegotiation" -> {
                    // The bundle carries only a dialog message from resources, with no redirect
                    // parameters.
                    bundle.putString("message", context.getString(R.string.offers_internal_link_unsupported_bn_dialog_message))
                    Pair(OnAppAction.ActionType.BillNegotiation, bundle)
                }

                "marketplace" -> {
                    val vertical = uri.getQueryParameter("vertical")
                    val filter = uri.getQueryParameter("filter")
                    val cid = uri.getQueryParameter("cid")

                    // A missing vertical decodes to null, becomes an empty name in
                    // convertStringToVertical and fails valueOf, so no SELECTED_VERTICAL is
                    // stored.
                    convertStringToVertical(Uri.decode(vertical))?.let {
                        bundle.putSerializable(EventConstants.Prop.SELECTED_VERTICAL, it)
                    }

                    // Uri.decode returns null for a missing filter, so FILTER_STRING is set only
                    // when the query has one.
                    Uri.decode(filter)?.let {
                        bundle.putString(EventConstants.Prop.FILTER_STRING, it)
                    }

                    // Without a cid, the referral source defaults to hook.
                    bundle.putString("referral_source", cid ?: "hook")
                    Pair(OnAppAction.ActionType.OffersTab, bundle)
                }

                else -> {
                    Log.e(TAG, "Unsupported Internal Redirect with path: ${uri.authority}")
                    eventName = EventConstants.EventName.UNSUPPORTED_INTERNAL_REDIRECT
                    null
                }
            }

            // track event
            trackInternalRedirectEvent(context, eventName, uri.toString())

            return pairToReturn
        }

        fun convertStringToVertical(verticalString: String?): MarketplaceVertical? {
            return try {
                // Spaces become underscores and letters are upper-cased with Locale.ROOT, so "a b"
                // looks up constant A_B whatever the device locale; an unknown or empty name
                // throws and this returns null.
                val formattedString = verticalString.orEmpty().replace(" ", "_").uppercase(Locale.ROOT)
                MarketplaceVertical.valueOf(formattedString)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "Invalid MarketplaceVertical value from vertical: $verticalString")
                null
            }
        }

        private fun trackInternalRedirectEvent(context: Context, eventName: String, uri: String?) {
            EventTracker.trackEvent(context, TrackingEvent(eventName).apply {
                uri?.let { addProp(EventConstants.Prop.URI, it) }
            })
        }
    }
}
