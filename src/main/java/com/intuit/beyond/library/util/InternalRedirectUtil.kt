/*
 * Turns offer click URLs into in-app navigation requests and records a tracking event for each one
 * it parses. A caller can first test a URL for the "goTo" marker, or pull a nested "goTo" link out
 * of a content-personalization URL, then pass it to the parser. The parser branches on the URI
 * authority, packs the query parameters into a Bundle paired with an action type, and returns null
 * for unknown authorities or incomplete prequal links. Tracking always runs after the branch, so
 * failed parses are recorded too.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.offersTab.MarketplaceVertical
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import java.util.Locale

class InternalRedirectUtil {
    companion object {
        @JvmStatic
        fun shouldOpenInternalRedirect(clickUrl: String?):Boolean {
            // This is a case-sensitive substring match anywhere in the URL, not only in the
            // scheme, and a null URL gives false.
            return clickUrl?.contains("goTo") == true
        }

        @JvmStatic
        fun getNestedUrl(clickUrl: String?):String?{
            return if(clickUrl?.contains("contentpersonalization") == true){
                val nestedUrl = Uri.parse(clickUrl)?.getQueryParameter("go")
                if (nestedUrl.isNullOrBlank().not() && nestedUrl?.startsWith("goTo") == true){
                    nestedUrl
                } else null
            } else null
        }


        @JvmStatic
        fun parseInternalRedirectLink(context: Context, clickUrl: String? = null): Pair<OnAppAction.ActionType, Bundle>? {
            // A null URL is parsed as an empty string, which has no authority and so takes the
            // unsupported branch.
            val uri = Uri.parse(clickUrl ?: "")
            // Stays empty when a prequal link lacks one of its required parameters
            var eventName = ""
            val pairToReturn = when (uri.authority) {
                "marketplace" -> {
                    val vertical = uri.getQueryParameter("vertical")
                    val filterString = uri.getQueryParameter("filter")
                    val actionExtras = Bundle()

                    // A vertical that does not match an enum constant is only logged, and the
                    // Bundle is returned without a selected vertical.
                    convertStringToVertical(Uri.decode(vertical))?.let { marketplaceVertical ->
                        actionExtras.putSerializable(
                            EventConstants.Prop.SELECTED_VERTICAL,
                            marketplaceVertical
                        )
                    }

                    // The filter is stored decoded, so percent-escapes in the URL do not reach the
                    // offers tab.
                    Uri.decode(filterString)?.let { decodedValue ->
                        actionExtras.putString(EventConstants.Prop.FILTER_STRING, decodedValue)
                    }
                    eventName = EventConstants.EventName.INTERNAL_REDIRECT_EVENT
                    Pair(OnAppAction.ActionType.OffersTab, actionExtras)
                }
                "prequal" -> {
                    val workflowId = uri.getQueryParameter("workflowId")
                    val partnerId = uri.getQueryParameter("partnerId")
                    val clickId = uri.getQueryParameter("clickId")
                    val actionExtras = Bundle()
                    // If any of the three parameters is missing, safeLet skips the block, so this
                    // branch yields null.
                    safeLet(workflowId, partnerId, clickId) { initWorkFlowId, initPartnerId, initClickId ->
                        actionExtras.apply {
                            putString("workflowId", initWorkFlowId)
                            putString("partnerId", initPartnerId)
                            putString("clickId", initClickId)
                        }
                        eventName = EventConstants.EventName.INTERNAL_REDIRECT_EVENT
                        Pair(OnAppAction.ActionType.Prequal, actionExtras)
                    }
                }
                else -> {
                    Log.e(TAG, "Unsupported Internal Redirect with path: ${uri.authority}")
                    eventName = EventConstants.EventName.UNSUPPORTED_INTERNAL_REDIRECT
                    null
                }
            }

            // The tracking event is sent for every branch. For an incomplete prequal link, the
            // event name is the empty string.
            trackInternalRedirectEvent(context, eventName, uri.toString())

            return pairToReturn
        }

        fun convertStringToVertical(verticalString: String?): MarketplaceVertical? {
            return try {
                // "credit cards" is looked up as CREDIT_CARDS, uppercased with the root locale.
                // A null input becomes "", which valueOf rejects, so the result is null.
                MarketplaceVertical.valueOf(verticalString?.replace(" ", "_")?.toUpperCase(Locale.ROOT) ?: "")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "Invalid MarketplaceVertical value from vertical: $verticalString")
                null
            }
        }



        private fun trackInternalRedirectEvent(context: Context, eventName: String, uri: String?) {
            val event = TrackingEvent(eventName).apply {
                uri?.let {
                    addProp(EventConstants.Prop.URI, it)
                }
            }
            EventTracker.trackEvent(context, event)
        }
    }

}
