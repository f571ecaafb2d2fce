/*
 * Offer screen of the MintLive categorisation flow. Initialize fills the title, subtitle and
 * button label from the offers entry of the flow's screen config. It also registers this fragment
 * as the click listener on the schedule and learn-more views and reports a display event. onClick
 * routes by which view was tapped, either to category selection or to the learn-more screen. Back
 * closes the whole activity rather than popping the navigation stack.
 */
package com.lorlemex.core.mintlive.categorisation

import android.content.Context
import android.view.View

import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlCatOfferFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseFragment
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class OfferFragment : BaseFragment<MlCatOfferFragmentBinding>(), View.OnClickListener {
    override fun getLayoutId() = R.layout.ml_cat_offer_fragment
    override fun getTitle() = R.string.ml_offers_tb_title
    override fun isMenuEnabled() = false
    /**
     * The learn-more screen uses the same OFFERS key, and both screens read their content from
     * that one entry.
     */
    override fun getScreenKey() = MintLive.OFFERS

    override fun getTrackingName(type: Reporter.Type): String = ""

    override fun trackOnBackNavigation() {}
    override fun trackOnForwardNavigation() {}
    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(true)
        val screens = MintLive.instance.screens
        // When screens or its OFFERS entry is missing, offer is null and all three text views are
        // set to null.
        val offer = screens?.get(MintLive.OFFERS)
        if (dataBinding != null && dataBinding!!.titleView != null) dataBinding!!.titleView!!.text =
            offer?.optString(MintLive.TITLE)
        if (dataBinding != null && dataBinding!!.subTitleView != null) dataBinding!!.subTitleView!!.text =
            offer?.optString(MintLive.SUBTITLE)
        if (dataBinding != null && dataBinding!!.scheduleNow != null) dataBinding!!.scheduleNow!!.text =
            offer?.optString(MintLive.BUTTON_LABEL)
        // One listener serves both views; onClick tells them apart by comparing the tapped view
        // with the binding's views.
        if (dataBinding != null && dataBinding!!.scheduleNow != null) dataBinding!!.scheduleNow!!.setOnClickListener(
            this
        )
        if (dataBinding != null && dataBinding!!.learnMore != null) dataBinding!!.learnMore!!.setOnClickListener(
            this
        )
        Reporter.getInstance(activity as Context?)
            .reportEvent(Event("MintLiveOfferDisplayed")
                .addProp("flowName", MintLive.instance.name)
                .addProp("Experiment_Receipe", MintLive.instance.recipe))
    }

    override fun onClick(view: View?) {
        if (view == dataBinding?.scheduleNow) {
            Reporter.getInstance(activity as Context?)
                .reportEvent(Event("MintLiveScheduleNowTriggered")
                    .addProp("flowName", MintLive.instance.name)
                    .addProp("Experiment_Receipe", MintLive.instance.recipe))
            // The schedule event is reported before navigating to category selection.
            findNavController()
                .navigate(OfferFragmentDirections.actionLiveCategoriesLandingFragmentToCategorySelectionFragment())
        } else if (view == dataBinding?.learnMore) {
            // The learn-more tap navigates without reporting an event here; the learn-more screen
            // reports its own display event.
            findNavController()
                .navigate(OfferFragmentDirections.actionLiveCategoriesLandingFragmentToMintLiveLearnMoreFragment())
        }
    }

    override fun onBackPressed() {
        // Unlike LearnMoreFragment, which pops the stack, back on this screen ends the whole flow.
        activity?.finish()
    }
}
