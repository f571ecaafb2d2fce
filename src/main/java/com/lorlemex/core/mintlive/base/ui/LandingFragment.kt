/*
 * Shows the offers screen of the live-help flow. initialize fills the title, subtitle, button
 * label and bullet list from the MintLive.OFFERS entry of MintLive.instance.screens, then reports
 * a display event. onClick sends the schedule button to the category list and the learn-more
 * button to the point-of-need screen with the FAQ text, both carrying this screen's tracking name
 * and the scope_area argument. Back press closes the hosting activity. The navigation tracking
 * hooks send page events built from the parent and scope_area arguments.
 */
package com.lorlemex.core.mintlive.base.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlLandingFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

import org.json.JSONArray

class LandingFragment : BaseFragment<MlLandingFragmentBinding>(), View.OnClickListener {

    override fun getLayoutId() = R.layout.ml_landing_fragment

    override fun getTitle() = R.string.ml_offers_tb_title

    override fun getScreenKey() = MintLive.OFFERS

    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(true)
        dataBinding?.scheduleNow?.setOnClickListener(this)
        dataBinding?.learnMore?.setOnClickListener(this)

        // load the content of the view
        val screens = MintLive.instance.screens
        // When screens or the offers entry is missing, offer is null and the text views below get
        // null text, so they show nothing.
        val offer = screens?.get(MintLive.OFFERS)

        dataBinding?.titleView?.text = offer?.optString(MintLive.TITLE)
        dataBinding?.subTitleView?.text = offer?.optString(MintLive.SUBTITLE)
        dataBinding?.scheduleNow?.text = offer?.optString(MintLive.BUTTON_LABEL)

        val bulletPoints: JSONArray? = offer?.optJSONArray(MintLive.BULLET_POINTS)
        if (bulletPoints != null) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The range runs from 0 to length minus one. Three entries give indices 0, 1 and 2,
            // and an empty array gives an empty range, so no bullets are added.
            for (i in 0..bulletPoints.length() - 1) {
                val bullet = bulletPoints.get(i).toString()
                addBulletPoint(inflater, bullet)
            }
        }


        // Analytics
        MintLive.instance.reportEvent(
            context,
            Event("MintLiveOfferDisplayed"),
            pageExperience
        )
    }

    override fun onClick(v: View?) {
        if (v == dataBinding?.scheduleNow) {

            MintLive.instance.reportEvent(
                context,
                Event("MintLiveScheduleNowTriggered"),
                pageExperience
            )

            // pass analytics info
            val parent = getTrackingName(Reporter.Type.SEGMENT)
            // A missing scope_area argument becomes an empty string, so the directions get a
            // non-null value.
            val scopeArea = arguments?.getString("scope_area") ?: ""
            // The parent passed on is this screen's tracking name, mint_live_offer_screen, not the
            // parent argument this screen received.
            val directions = LandingFragmentDirections.actionLandingFragmentToCategoryListFragment()
            directions.setParent(parent)
            directions.setScopeArea(scopeArea)
            findNavController().navigate(directions)
        } else if (v == dataBinding?.learnMore) {
            // analytics
            val parent = getTrackingName(Reporter.Type.SEGMENT)
            val scopeArea = arguments?.getString("scope_area") ?: ""
            SegmentInOnePlace.trackContentEngaged(activity, parent, scopeArea, "button", dataBinding?.learnMore?.getText().toString())

            // load the FAQ content of the offers screen
            val screens = MintLive.instance.screens
            val offer = screens?.get(MintLive.OFFERS)

            val content = offer?.optString(MintLive.FAQ)
            val title = dataBinding?.learnMore?.getText()?.toString()

            // A null offer leaves content null, so the tap is still reported above but no
            // navigation happens.
            if (content != null && title != null) {
                val action: NavDirections = LandingFragmentDirections.actionLandingFragmentToPointOfNeedFragment(title, content)
                findNavController().navigate(action)
            }
        }
    }

    fun addBulletPoint(inflater: LayoutInflater, text: String?) {

        // Inflates the bullet point view
        val pointContainer = inflater.inflate(R.layout.ml_bullet_points, null) as TextView

        pointContainer.text = text

        // Add the bullet point to the container.
        val parent = dataBinding?.bulletPointsContainer
        // Index -1 appends each bullet after the ones already in the container, so bullets keep
        // the array order.
        parent?.addView(
            pointContainer,
            -1,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Finishes the whole activity instead of popping the navigation back stack, so back from this
     * screen leaves the live-help flow.
     */
    override fun onBackPressed() {
        activity?.finish()
    }

    override fun getTrackingName(type: Reporter.Type): String {
        // Both reporter types map to the same page name.
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT ->  "mint_live_offer_screen"
        }
    }

    override fun trackOnForwardNavigation() {
        val parent = arguments?.getString("parent")
        val pageName = getTrackingName(Reporter.Type.SEGMENT)
        val scopeArea = arguments?.getString("scope_area")
        SegmentInOnePlace.trackPageEvent(activity, parent, pageName, scopeArea)
    }

    override fun trackOnBackNavigation() {
        // analytics
        val pageName = getTrackingName(Reporter.Type.SEGMENT)
        val parent = arguments?.getString("parent")
        val scopeArea = arguments?.getString("scope_area")
        SegmentInOnePlace.trackPageEvent(activity, pageName, parent, scopeArea)

        val scopeAreaEngaged = arguments?.getString("scope_area") ?: ""
        // After the page event, a content-engaged event records the back tap as a button named
        // go_back.
        SegmentInOnePlace.trackContentEngaged(activity, getTrackingName(Reporter.Type.SEGMENT), scopeAreaEngaged, "button", "go_back")
    }

    override fun isMenuEnabled() = false
}
