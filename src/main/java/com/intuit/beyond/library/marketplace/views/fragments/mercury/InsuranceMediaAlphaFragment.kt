/*
 * Shows an insurance offers web page, loaded from a placement-based URI, under an advertiser
 * disclosure header and an optional row of filters. newInstance builds the top-level fragment's
 * arguments: the URI, an optional deep-link filter and tracking ids for the auto filter. onCreate
 * reads these arguments back. Choosing a filter, either from the row or through a deep link,
 * builds a child instance of this same class with its own URI and tracking ids and no filter row,
 * then swaps it into the parent view. The stored tracking ids feed both beacon events.
 */
package com.intuit.beyond.library.marketplace.views.fragments.mercury

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.interfaces.OnBottomSheetInteractionListener
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.marketplace.utils.InsuranceMediaAlphaUtil
import com.intuit.beyond.library.marketplace.views.FilterView
import com.intuit.beyond.library.marketplace.views.HeaderView
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.lorlemex.util.safeLet

class InsuranceMediaAlphaFragment: InsuranceFragment() {

    companion object {
        fun newInstance(context: Context, filter: String?): InsuranceMediaAlphaFragment {
            val insuranceMediaAlphaFragment = InsuranceMediaAlphaFragment()
            val placementId = LibraryConfig.config
                .placementIds.marketplaceInsuranceMediaAlphaAutoPlacementId
            val uri = insuranceMediaAlphaFragment.mediaAlphaUtil.getUri(placementId, context)
            val args = Bundle()
            args.putString("web_view_fragment_uri", uri)
            filter?.let { args.putString("insurance_web_view_deep_link_filter", it) }
            // setUpTrackingValues hands the ids back through a callback, which writes them into
            // args before the bundle is attached; top-level fragments always use the AUTO filter
            // for tracking.
            insuranceMediaAlphaFragment.mediaAlphaUtil.setUpTrackingValues(Filter.AUTO) { pId, cId ->
                args.putString("insurance_web_view_placement_tracking_id", pId)
                args.putString("insurance_web_view_content_tracking_id", cId)
            }
            insuranceMediaAlphaFragment.arguments = args
            return insuranceMediaAlphaFragment
        }
    }

    /**
     * Created along with the instance, so the companion can already call getUri and
     * setUpTrackingValues on a fresh fragment before any arguments exist.
     */
    private val mediaAlphaUtil = InsuranceMediaAlphaUtil()

    private var filterContainer: LinearLayout? = null

    private var disclosureContainer: HeaderView? = null

    private var placementTrackingId: String? = null

    private var contentTrackingId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deep-link filter is handled once, then dropped from the arguments
        arguments?.getString("insurance_web_view_deep_link_filter")?.apply {
            mediaAlphaUtil.handleFilterLink(this, context) {
                startL3Fragment(it)
            }
            // Arguments survive fragment recreation, so without this removal the child fragment
            // would be pushed again each time onCreate runs.
            arguments?.remove("insurance_web_view_deep_link_filter")
        }
        placementTrackingId = arguments?.getString("insurance_web_view_placement_tracking_id")
        contentTrackingId = arguments?.getString("insurance_web_view_content_tracking_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val border = view.findViewById<LinearLayout>(R.id.webview_header)
        // Attaching to the header root is what makes the disclosure and filter containers findable
        // from the fragment's root view in the lookups below.
        LayoutInflater.from(view.context).inflate(R.layout.pre_offers_header, border, true)
        disclosureContainer = view.findViewById(R.id.pre_offer_disclosure_container)
        disclosureContainer?.setDisclosureMessage(LibraryConfig.config.strings.mintAdvertiserDisclosure)
        // A missing flag counts as false, so fragments from newInstance show filters while
        // children from newInstanceL3 do not; when hidden, filterContainer stays null and later
        // visibility changes to it do nothing.
        val hideFilter = arguments?.getBoolean("insurance_web_view_hide_filter") ?: false
        if (!hideFilter) {
            filterContainer = view.findViewById(R.id.pre_offer_container)
            showFiltersView(view.context)
        }

    }

    private fun showFiltersView(context: Context) {
        val filterView = FilterView(context, MercuryDesignState, mediaAlphaUtil.filters, object : OnBottomSheetInteractionListener{
            override fun onBottomSheetInteraction(filter: String) {
                startL3Fragment(filter)
            }
        })
        filterContainer?.addView(filterView)
    }



    private fun startL3Fragment(filter: String) {
        // Does nothing when parentViewId is null or 0, or when context or activity is null. The
        // back-stack entry lets Back return to this fragment, and commitAllowingStateLoss lets the
        // swap go through even after the activity has saved its state.
        parentViewId?.takeIf { it != 0 }?.let { id ->
            context?.let {
                val fragment = newInstanceL3(filter, id)
                safeLet(activity, parentViewId) { act, viewId ->
                    act.supportFragmentManager
                        .beginTransaction()
                        .replace(viewId, fragment)
                        .addToBackStack(fragment.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun getWebViewClient(uri: String?): WebViewClient {
        return InsuranceMediaAlphaWebViewClient(uri)
    }

    // Keeps the filter and disclosure views visible only while the web view is
    private inner class InsuranceMediaAlphaWebViewClient(uri: String?) : InsuranceWebViewClient(uri){
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Mirrors the web view's own visibility onto both header views each time a page
            // finishes loading.
            filterContainer?.visibility = view.visibility
            disclosureContainer?.visibility = view.visibility
        }
    }


    override fun trackScreenView() {
        // Values are null when the arguments carried no tracking ids; they are passed as-is.
        beaconEvent(context, "Screens.Insurance", mutableMapOf(
            "sm_entity_id" to contentTrackingId,
            "sm_placement_id" to placementTrackingId,
            "object_detail" to contentTrackingId
        ))
    }

    override fun trackOfferClick() {
        beaconEvent(context, "Events.Marketplace.InsuranceOfferClick", mutableMapOf(
            "sm_entity_id" to contentTrackingId,
            "sm_placement_id" to placementTrackingId,
            "sm_tracking_id" to mediaAlphaUtil.getPlacementId(uri),
            "object_detail" to contentTrackingId,
            "ui_object" to SegmentEvent.UiObject.button.name,
            "ui_object_detail" to getString(R.string.offers_lib_insurance_cta_placeholder)
        ))
    }

    private fun newInstanceL3(filter: String, parentViewId: Int): InsuranceMediaAlphaFragment {
        // The child's placement and title both come from the filter model, so each filter gets its
        // own URI and tracking ids. Passing parentViewId on lets the child open further fragments
        // into the same container.
        val filterModel = mediaAlphaUtil.getFilter(filter)
        val placementId = mediaAlphaUtil.getPlacement(filter, filterModel, context)
        val args = Bundle()
        val uri = mediaAlphaUtil.getUri(placementId, requireContext())
        args.putString("web_view_fragment_title", filterModel.title)
        args.putString("web_view_fragment_uri", uri)
        args.putInt("fragment_parent_view_id", parentViewId)
        args.putBoolean("insurance_web_view_hide_filter", true)
        mediaAlphaUtil.setUpTrackingValues(filterModel) { pId, cId ->
            args.putString("insurance_web_view_placement_tracking_id", pId)
            args.putString("insurance_web_view_content_tracking_id", cId)
        }
        return InsuranceMediaAlphaFragment().apply { arguments = args }
    }

    override fun showErrorScreen(view: WebView?) {
        super.showErrorScreen(view)
        // Hides both header views on error so they don't sit above the error screen.
        filterContainer?.visibility = View.GONE
        disclosureContainer?.visibility = View.GONE
    }
}
