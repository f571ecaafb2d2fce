/*
 * Shows the insurance marketplace page in an embedded web view and reports what the user does
 * there. One tracking map per instance supplies the same ids to every screen-view and click
 * report. The custom web view client sends these reports when a page finishes loading or when a
 * link leaves the starting host. The page calls back through a JavaScript bridge named Android:
 * initialize builds the widget script from string templates, and logError reports load failures.
 * newInstance picks the fragment variant and fills in its arguments bundle.
 */
package com.intuit.beyond.library.marketplace.views.fragments.mercury

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.IdRes

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.fragment.EmbeddedWebViewFragment
import com.lorlemex.util.CommonUtil

import java.util.UUID

/**
 * Fragment that embeds the insurance marketplace web widget
 */
open class InsuranceFragment : EmbeddedWebViewFragment() {

    /**
     * Read once, when the fragment is constructed; "0" is used when no auth id is stored.
     */
    private val authId: String = MintSharedPreferences.getAuthId() ?: "0"

    /**
     * Built once per instance, so the three random ids stay fixed for the fragment's life and
     * every view and click report from it carries the same values.
     */
    private val trackingData = mutableMapOf(
        "authId" to authId,
        "contentId" to LibraryConfig.config.placementIds.marketplaceInsuranceContentId,
        "placementId" to LibraryConfig.config.placementIds.marketplaceInsurancePlacementId,
        "partnerTrackerId" to "INTU-" + UUID.randomUUID(),
        "transactionId" to UUID.randomUUID().toString(),
        "userContentId" to UUID.randomUUID().toString()
    )

    //region Web View Client

    protected open inner class InsuranceWebViewClient(val uri: String?) : EmbeddedWebViewClient() {
        // Both branches return true, so the web view never loads a URL on its own and same-host
        // links are loaded explicitly. A link whose host differs from the starting uri's host
        // counts as an offer click and opens outside the web view.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Same-host links stay in the web view, anything else opens externally
            if (Uri.parse(url).host == Uri.parse(uri).host) {
                view.loadUrl(url)
            } else {
                trackOfferClick()
                CommonUtil.launchUrl(context, url)
            }
            return true
        }

        // Runs on every finished page, including same-host navigations, so one fragment may report
        // several screen views.
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            trackScreenView()
        }
    }

    override fun getWebViewClient(uri: String?): WebViewClient? = InsuranceWebViewClient(uri)

    //endregion

    //region Util

    protected open fun trackScreenView() {
        // Only non-null tracking values are copied, under the beacon's own key names; the linked
        // map keeps insertion order.
        val properties = linkedMapOf<String, String?>()
        trackingData["partnerTrackerId"]?.let { properties["sm_tracking_id"] = it }
        trackingData["placementId"]?.let { properties["sm_placement_id"] = it }
        trackingData["contentId"]?.let { properties["object_detail"] = it }
        beaconEvent(context, "Screens.Insurance", LinkedHashMap(properties))

        // The whole tracking map goes along as view data, keyed by its original names.
        OffersProvider.trackOffer(BUPOffer(trackAdViewData = trackingData), TrackEvent.TYPE.view, context)
    }

    protected open fun trackOfferClick() {
        val properties = linkedMapOf<String, String?>()
        trackingData["partnerTrackerId"]?.let { properties["sm_tracking_id"] = it }
        trackingData["placementId"]?.let { properties["sm_placement_id"] = it }
        trackingData["contentId"]?.let { properties["object_detail"] = it }
        // Same three keys as the screen view, plus the button fields that mark this as a click.
        properties["ui_object"] = SegmentEvent.UiObject.button.name
        properties["ui_object_detail"] = getString(R.string.offers_lib_insurance_cta_placeholder)
        beaconEvent(context, "Events.Marketplace.InsuranceOfferClick", LinkedHashMap(properties))

        OffersProvider.trackOffer(BUPOffer(trackAdClickData = trackingData), TrackEvent.TYPE.click, context)
    }

    //endregion

    //region JavaScript Interface

    override fun addInterface(webView: WebView?) {
        // Exposes this fragment to page scripts under the name Android; only methods marked
        // JavascriptInterface are callable from the page.
        webView?.addJavascriptInterface(this, "Android")
    }

    @JavascriptInterface
    fun initialize() {
        // The config template is filled with the source id and the tracker id, and the result is
        // then nested into the initialization template along with the container name.
        val configJsScript = context?.getString(
            R.string.offers_lib_insurance_config,
            LibraryConfig.config.placementIds.marketplaceInsuranceSrcId, trackingData["partnerTrackerId"]
        )

        val initializeJsScript = context?.getString(
            R.string.offers_lib_insurance_initialization,
            configJsScript, LibraryConfig.config.strings.insuranceContainerName
        )

        // Bridge calls arrive off the main thread, so the script runs through post on the web
        // view's thread. A null context leaves the script null, and an empty string is evaluated
        // instead.
        webView?.post {
            webView?.evaluateJavascript(initializeJsScript ?: "", null)
        }
    }

    @JavascriptInterface
    fun logError(error: String) {
        // Forwards the page's error text unchanged as the errorMessage property.
        val event = TrackingEvent(EventConstants.EventName.INSURANCE_WIDGET_LOAD_ERROR)
        event.addProp("errorMessage", error)
        EventTracker.trackEvent(context, event)
    }

    //endregion

    companion object {
        //region Instantiation

        @JvmStatic
        fun newInstance(context: Context, @IdRes parentViewId: Int, filter: String?): InsuranceFragment {
            // Use the MediaAlpha variant when the host supports it
            return if (ContextUtils.supports(context, 100039)) {
                // The filter argument reaches only this variant; the plain fragment does not use
                // it.
                InsuranceMediaAlphaFragment.newInstance(
                    context,
                    filter
                )
            }
            else {
                // Only this branch sets the page URI in the arguments here.
                InsuranceFragment().apply {
                    arguments = Bundle().apply {
                        putString("web_view_fragment_uri", LibraryConfig.config.strings.insuranceUrl)
                    }
                }
            }.apply {
                // Applied to whichever instance was chosen; if it has no arguments bundle, the ?.
                // calls skip both the title and the parent view id.
                arguments?.putString(
                    "web_view_fragment_title",
                    context.getString(R.string.offers_lib_insurance_vertical)
                )
                arguments?.putInt("fragment_parent_view_id", parentViewId)
            }
        }

        //endregion
    }
}
