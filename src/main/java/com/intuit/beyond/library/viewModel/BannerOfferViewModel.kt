/*
 * Builds the offers request config for banner placements and turns raw offer fields into display
 * values: color strings become color ints, and a button theme flag picks the CTA text color and
 * button background. One instance is shared through getInstance. The Page passed to getInstance is
 * kept in companion state, and getConfig reads it through getPageIdHelper, so the latest caller's
 * page decides the page id for every later request.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.fragment.Page
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent

open class BannerOfferViewModel : BaseOfferViewModel() {

    override fun getConfig(context: Context?): OffersConfig? {
        // Yields a config only when both the app's site id and the page id resolve, and returns
        // null if either is null; the third value is fixed here rather than read from
        // LibraryConfig.
        getSiteForAppId(context)?.let { siteId ->
            getPageIdHelper()?.let { pageId ->
                return OffersConfig(siteId, pageId, "65206")
            }
        }
        return null
    }


    private fun getPageIdHelper(): String? {
        page?.let { pageId ->
            LibraryConfig.config.placementIds.run {
                // Only INCOME and DTI map to a placement page id. Any other page, or no page set
                // yet, leaves getConfig without a config.
                return when (pageId) {
                    Page.INCOME -> incomePageId
                    Page.DTI -> dtiPageId
                    else -> null
                }
            }
        }
        return null
    }

    // Prefixes a missing '#' before parsing; unparseable colors are tracked and fall back to black.
    fun getColorValue(context: Context?, colorString: String?): Int {
        var sanitizedColor = colorString ?: ""

        // A null colorString also reaches this branch and becomes "#null", which fails to parse
        // and ends as black. "FF0000" becomes "#FF0000" and parses to opaque red.
        if (colorString?.getOrNull(0) != '#') {
            sanitizedColor = "#$colorString"
        }

        return try {
            Color.parseColor(sanitizedColor)
        } catch (e: IllegalArgumentException) {
            trackError(context, EventConstants.EventName.COLOR_PARSING_ERROR, colorString = sanitizedColor)
            Color.BLACK
        }
    }


    fun getCtaTextColor(context: Context, buttonThemeString: String?): Int {
        return if (getButtonTheme(buttonThemeString)) {
            ContextCompat.getColor(context, R.color.teal_blue)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }
    }

    fun getCtaDrawable(context: Context, buttonThemeString: String?): Drawable? {
        return if (getButtonTheme(buttonThemeString)) {
            context.getDrawable(R.drawable.white_button_selector)
        } else {
            context.getDrawable(R.drawable.teal_button_selector)
        }
    }

    private fun getButtonTheme(buttonThemeString: String?): Boolean {
        // True only for the exact string "1", which pairs teal text with the white selector.
        // Anything else, including null, pairs white text with the teal selector.
        return buttonThemeString != null && buttonThemeString.contentEquals("1")
    }

    private fun trackError(
        context: Context?,
        eventName: String,
        appId: String? = null,
        pageId: String? = null,
        colorString: String? = null
    ) {
        val event = TrackingEvent(eventName)

        appId?.let {
            event.addProp(EventConstants.Prop.APP_ID, it)
        }
        pageId?.let {
            event.addProp(EventConstants.Prop.PAGE_ID, it)
        }
        colorString?.let {
            event.addProp(EventConstants.Prop.VALUE, it)
        }
        EventTracker.trackEvent(context, event)
    }

    companion object {
        @Volatile
        private var instance: BannerOfferViewModel? = null
        private var page: Page? = null

        fun getInstance(page: Page?): BannerOfferViewModel {
            // Overwrites the shared page on every call, even when the instance already exists.
            this.page = page
            return instance ?: synchronized(this) {
                instance ?: BannerOfferViewModel().also {
                    instance = it
                }
            }
        }
    }
}
