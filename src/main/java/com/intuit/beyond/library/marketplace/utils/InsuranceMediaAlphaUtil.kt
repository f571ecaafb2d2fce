/*
 * Maps insurance filters to configured MediaAlpha placement and tracking IDs, checks filter
 * strings from deep links, and builds and parses the insurance offer URL. A caller resolves a
 * Filter with getFilter, gets its placement ID from getPlacement and passes that ID to getUri,
 * while setUpTrackingValues hands tracking IDs to a callback. Unsupported filters are reported as
 * an unsupported_insurance_placement event tagged with a deep_link or tab source. All IDs and the
 * base URL are read from LibraryConfig on each call.
 */
package com.intuit.beyond.library.marketplace.utils

import android.content.Context
import android.net.Uri
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import java.util.Locale
import java.util.UUID

class InsuranceMediaAlphaUtil {

    /**
     * Titles of the three supported filters; handleFilterLink accepts a link only when its prefix
     * equals one of these, ignoring case.
     */
    val filters =
        listOf(
            Filter.AUTO.title,
            Filter.HOME.title,
            Filter.LIFE.title
        )

    /**
     * Passes the tracking placement and content IDs for the filter to handler; for any filter
     * other than AUTO, HOME or LIFE the handler is never called.
     */
    fun setUpTrackingValues(
        filter: Filter,
        handler: (placementId: String, contentId: String) -> Unit
    ) {
        when (filter) {
            Filter.AUTO -> {
                handler(
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaAutoTrackingPlacementId,
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaAutoTrackingContentId
                )
            }
            Filter.HOME -> {
                handler(
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaHomeTrackingPlacementId,
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaHomeTrackingContentId
                )
            }
            Filter.LIFE -> {
                handler(
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaLifeTrackingPlacementId,
                    LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaLifeTrackingContentId
                )
            }
            else -> {}
        }
    }

    fun handleFilterLink(
        filterString: String,
        context: Context?,
        action: (String) -> Unit
    ) {
        // Lower-cases first and then keeps the text before the first "insurance", so
        // "AutoInsurance" becomes "auto"; a string without "insurance" is kept whole in lower
        // case.
        val filter = filterString
            .lowercase(Locale.US).substringBefore("insurance")
        if (filters.any { expectedFilter ->
                expectedFilter.equals(
                    filter,
                    true
                )
            }) {
            // The action receives the lower-cased prefix, not the original string.
            action(filter)
        } else {
            // Unmatched links are tracked with the raw input and a deep_link source, and action is
            // not called.
            val event = TrackingEvent("unsupported_insurance_placement")
            event.properties.put(EventConstants.Prop.FILTER, filterString)
            event.properties.put(EventConstants.Prop.SOURCE, "deep_link")
            EventTracker.trackEvent(context, event)
        }
    }

    /**
     * Falls back to AUTO when OfferFilteringUtils finds no match.
     */
    fun getFilter(filterString: String) = OfferFilteringUtils.getFilter(filterString)
        ?: Filter.AUTO

    fun getPlacement(filterString: String, filter: Filter, context: Context?): String =
        when (filter) {
            Filter.AUTO -> LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaAutoPlacementId
            Filter.HOME -> LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaHomePlacementId
            Filter.LIFE -> LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaLifePlacementId
            else -> {
                val event = TrackingEvent("unsupported_insurance_placement")
                event.properties.put(EventConstants.Prop.FILTER, filterString)
                event.properties.put(EventConstants.Prop.SOURCE, "tab")
                EventTracker.trackEvent(context, event)
                LibraryConfig.config.placementIds.marketplaceInsuranceMediaAlphaAutoPlacementId
            }
        }

    fun getUri(placementId: String, context: Context): String =
        with(context) {
            val userId = ContextUtils.getUserId(this)
            val uri = Uri.parse(LibraryConfig.config.strings.insuranceMediaAlphaUrl)
            // subId1 and subId2 are fresh random UUIDs on every call, so two URLs for the same
            // placement differ; subId3 carries the user ID.
            uri.buildUpon()
                .appendQueryParameter("placementId", placementId)
                .appendQueryParameter(
                    "subId1",
                    "INTU-${UUID.randomUUID()}"
                )
                .appendQueryParameter("subId2", UUID.randomUUID().toString())
                .appendQueryParameter("subId3", userId)
                .build()
                .toString()
        }

    /**
     * Reads back subId1, the INTU-prefixed value getUri writes; returns null for a null URI or one
     * lacking that parameter.
     */
    fun getPlacementId(uri: String?): String? =
        uri?.let { Uri.parse(it).getQueryParameter("subId1") }

    companion object
}
