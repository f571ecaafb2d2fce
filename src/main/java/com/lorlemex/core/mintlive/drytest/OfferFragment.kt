/*
 * Shows the MintLive offer screen and fills its title, subtitle, button label and bullet list from
 * the OFFERS entry of MintLive.instance.screens. When the screen is built it reports an
 * offer-displayed event. Clicking schedule-now or learn-more sends a tracking event and then
 * navigates to the customer-info or learn-more destination. Back finishes the host activity. Both
 * reporter types share one screen tracking name, which is reused as the navigation origin and in
 * page events.
 */
package com.lorlemex.core.mintlive.drytest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlDryTestOfferFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseFragment
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class OfferFragment : BaseFragment<MlDryTestOfferFragmentBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.ml_dry_test_offer_fragment

    override fun getTitle(): Int = R.string.ml_offers_tb_title

    override fun getScreenKey(): String? = null

    override fun isMenuEnabled(): Boolean {
        return false
    }

    /**
     * The cast requires the host to be a MintLiveActivity; any other host throws
     * ClassCastException before the views are filled.
     */
    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(true)
        dataBinding?.scheduleNow?.setOnClickListener(this)
        dataBinding?.learnMore?.setOnClickListener(this)
        // When screens is null or has no OFFERS entry, offer is null, so the three texts below are
        // set to null and no bullets are added.
        val screen = MintLive.instance.screens
        val offer =
            screen?.get(MintLive.OFFERS)
        dataBinding?.titleView?.text = offer?.optString(MintLive.TITLE)
        dataBinding?.subTitleView?.text = offer?.optString(MintLive.SUBTITLE)
        dataBinding?.scheduleNow?.text = offer?.optString(MintLive.BUTTON_LABEL)
        val bulletPoints = offer?.optJSONArray(MintLive.BULLET_POINTS)

        // One view is appended per array element, in array order, using each element's toString(),
        // so a non-string element shows as its JSON text.
        if (bulletPoints != null) {
            // The system inflater is fetched only when bullets exist, and its cast fails if the
            // activity is null.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in 0 until bulletPoints.length()) {
                addBulletPoint(inflater, bulletPoints[i].toString())
            }
        }
        // Sent on every initialize, tagged with the flow name and recipe so that displays and
        // schedule clicks can be matched.
        Reporter.getInstance(activity)
            .reportEvent(
                Event("MintLiveOfferDisplayed")
                    .addProp(
                        "flowName",
                        MintLive.instance.name
                    )
                    .addProp(
                        "Experiment_Receipe",
                        MintLive.instance.recipe
                    )
            )

    }


    /**
     * Clicks are matched by comparing the clicked view with the bound button views, so a click
     * from any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == dataBinding?.scheduleNow) {
            Reporter.getInstance(activity)
                .reportEvent(
                    Event("MintLiveScheduleNowTriggered")
                        .addProp(
                            "flowName",
                            MintLive.instance.name
                        )
                        .addProp(
                            "Experiment_Receipe",
                            MintLive.instance.recipe
                        )
                )
            // These strings use the same "Recipe <recipe> subject/description" form that DryTest
            // exposes as caseSubject and caseDescription.
            val subject = "Recipe " + MintLive.instance.recipe + " subject"
            val description = "Recipe " + MintLive.instance.recipe + " description"
            // The origin is the screen's tracking name, "mint_live_offer_screen".
            val origin =
                getTrackingName(Reporter.Type.SEGMENT)
            findNavController().navigate(
                OfferFragmentDirections.actionMintLiveOfferFragmentToMintLiveCustomerInfoFragment(
                    subject, description, origin
                )
            )

        } else if (v == dataBinding?.learnMore) {
            // The button's current label is sent as ui_object_detail, so changing the label text
            // changes the reported value.
            Segment.getInstance().sendTrackEvent(
                activity,
                "content_engaged",
                mapOf(
                    "scope_area" to "overview",
                    "screen" to getTrackingName(Reporter.Type.SEGMENT),
                    "ui_object_detail" to dataBinding?.learnMore?.text.toString(),
                    "ui_object" to "button"
                )
            )
            findNavController().navigate(
                OfferFragmentDirections.actionMintLiveOfferFragmentToMintLiveLearnMoreFragment()
            )
        }
    }

    /**
     * The view is inflated with no parent, so its size comes from the explicit WRAP_CONTENT
     * params. Index -1 appends it after the existing children. The layout's root must be a
     * TextView, or the cast throws.
     */
    fun addBulletPoint(inflater: LayoutInflater, text: String?) {
        val view = inflater.inflate(R.layout.ml_bullet_points, null) as TextView
        view.text = text
        dataBinding?.bulletPointsContainer?.addView(
            view,
            -1,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Back closes the whole activity instead of popping the navigation stack.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    /**
     * Both reporter types map to the same screen name.
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> "mint_live_offer_screen"
        }
    }

    /**
     * The forward page event passes the screen name and then "overview".
     */
    override fun trackOnForwardNavigation() {
        Segment.getInstance().sendPageEvent(
            activity,
            getTrackingName(Reporter.Type.SEGMENT),
            "overview"
        )
    }

    /**
     * The same two strings are passed in the opposite order from the forward event.
     */
    override fun trackOnBackNavigation() {
        // Back Navigation Event Tracking
        Segment.getInstance().sendPageEvent(
            activity,
            "overview",
            getTrackingName(Reporter.Type.SEGMENT)
        )
        // The back press is also reported as a go_back button engagement.
        Segment.getInstance().sendTrackEvent(
            activity,
            "content_engaged",
            mapOf(
                "scope_area" to "overview",
                "screen" to getTrackingName(Reporter.Type.SEGMENT),
                "ui_object_detail" to "go_back",
                "ui_object" to "button"
            )
        )
    }
}
