/*
 * Learn-more screen of the current MintLive flow. On initialize it hides the home button and
 * reports a display event carrying the flow name and recipe. It then renders the offers screen's
 * FAQ entry as HTML into the learnMore view. Back navigation pops this screen off the navigation
 * stack and returns to the previous destination.
 */
package com.lorlemex.core.mintlive.base.ui

import android.content.Context
import android.os.Build
import android.text.Html

import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlLearnmoreFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class LearnMoreFragment : BaseFragment<MlLearnmoreFragmentBinding>() {
    override fun getLayoutId() = R.layout.ml_learnmore_fragment
    override fun getTitle() = R.string.ml_learn_more
    override fun isMenuEnabled() = true
    override fun getScreenKey() = MintLive.OFFERS

    /**
     * The tracking name is empty and the two tracking hooks below do nothing, so the display event
     * is the only report this screen sends.
     */
    override fun getTrackingName(type: Reporter.Type): String = ""

    override fun trackOnBackNavigation() {}
    override fun trackOnForwardNavigation() {}
    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(false)
        Reporter.getInstance(activity as Context?)
            .reportEvent(Event("MintLiveLearnMoreDisplayed")
                .addProp("flowName", MintLive.instance.name)
                .addProp("Experiment_Receipe", MintLive.instance.recipe))
        val screens = MintLive.instance.screens
        // Empty when screens, the offers screen or its FAQ entry is missing.
        val faq = screens?.get(MintLive.OFFERS)?.opt(MintLive.FAQ)?.toString() ?: ""
        if (dataBinding != null && dataBinding!!.learnMore != null) {
            // The fromHtml overload that takes flags exists from API 24 (N) onward, so older
            // devices fall back to the single-argument form.
            dataBinding!!.learnMore!!.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    faq,
                    2
                ) else Html.fromHtml(faq)
        }
    }

    override fun onBackPressed() {
        findNavController().popBackStack()
    }
}
