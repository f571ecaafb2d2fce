/*
 * Shows an expert-help card whose texts come from the MintLive hook screen. getData picks that
 * screen. drawFragment fills the card's texts from it and makes both the button and the whole card
 * open MintLiveActivity. Taps and first draws after resume are reported to both tracking channels
 * under the same area name.
 */
package com.lorlemex.core.mintlive.placement

import android.content.Intent
import android.text.Html
import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlExpertviewCardFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

class ExpertViewCardFragment() :
    MintLiveBaseCardFragment<MlExpertviewCardFragmentBinding>(), View.OnClickListener {
    override fun getData() {
        // screen ends up null when MintLive has no screens map.
        val screens = MintLive.instance.screens
        screen = screens?.get(MintLive.HOOK)
    }

    // The setter stores the value, but the layout is always this card's own.
    override var layoutId: Int = 0
        get() = R.layout.ml_expertview_card_fragment

    override fun drawFragment() {
        dataBinding?.cardContainer?.caption?.text =
            Html.fromHtml(screen?.optString(MintLive.CAPTION))
        dataBinding?.cardContainer?.title?.text = screen?.optString(MintLive.TITLE)
        dataBinding?.cardContainer?.description?.text =
            screen?.optString(MintLive.DESCRIPTION)
        dataBinding?.cardContainer?.scheduleNow?.text =
            screen?.optString(MintLive.BUTTON_LABEL)
        dataBinding?.cardContainer?.scheduleNow?.setOnClickListener(this)
        dataBinding?.mlExpertviewParent?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val cs = MintLive.instance
        // The source is what getSegmentTrackingName reads, so it is set before the tracking calls
        // below. A missing activity stores the text "null".
        cs.source = activity?.title.toString()
        MintLive.instance.reportEvent(
            activity,
            Event("MintLiveExpertHelpTriggered"), "card"
        )
        SegmentInOnePlace.trackCardEngaged(
            activity,
            segmentTrackingName, segmentTrackingName, "card"
        )
        // The extras carry the tracking area and MintLive's case subject and description into
        // MintLiveActivity.
        val intent = Intent()
        intent.putExtra("pageExperience", "card")
        intent.putExtra("parent", segmentTrackingName)
        intent.putExtra("scope_area", segmentTrackingName)
        intent.putExtra("subject", MintLive.instance.caseSubject)
        intent.putExtra("description", MintLive.instance.caseDescription)
        intent.setClass(activity, MintLiveActivity::class.java)
        startActivity(intent)
    }

    /**
     * Reports a card view through the same two channels as a click, adding the configured MintLive
     * position.
     */
    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        SegmentInOnePlace.trackCardViewed(
            activity,
            segmentTrackingName, segmentTrackingName, "card"
        )
        MintLive.instance.reportEvent(
            activity, Event("MintLiveExpertHelpDisplayed")
                .addProp("position", ApplicationConfigModel.getInstance().getMintLivePosition()), "card"
        )
    }

    /**
     * Only a source equal to "credit score", ignoring case, maps to credit_score. Any other source
     * gives overview. For example, an activity title "Credit Score" set on click yields
     * credit_score.
     */
    override fun getSegmentTrackingName(): String {
            var trackingArea: String = if (MintLive.instance.source.equals("credit score",
                    ignoreCase = true)
            ) "credit_score" else "overview"
            return trackingArea;
        }
}
