/*
 * Shows the live-help card inside the container card and opens MintLiveActivity when it is tapped.
 * getData loads the MintLive HOOK screen JSON into the inherited screen field. drawFragment then
 * copies its caption, title, description and button label into the bound views.
 * onFirstDrawSinceResume reports a card view. onClick reports an engagement and launches the
 * activity with card, tracking and case extras.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lorlemex.core.R
import com.lorlemex.core.databinding.OverviewLivehelpExpertviewFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

class LiveHelpFragment : MintLiveBaseCardFragment(), View.OnClickListener {

    private var dataBinding: OverviewLivehelpExpertviewFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.overview_livehelp_expertview_fragment, container, false)
        // drawFragment reaches every view through this binding with safe calls.
        dataBinding = DataBindingUtil.bind(rootView)
        return rootView
    }

    override fun getData() {
        screen = MintLive.instance.screens?.get(MintLive.HOOK)
    }

    override fun onClick(v: View?) {
        // This must run before the tracking calls below, because getSegmentTrackingName reads
        // source. If there is no activity, source becomes the text "null".
        MintLive.instance.source = activity?.title.toString()
        MintLive.instance.reportEvent(activity , Event("MintLiveExpertHelpTriggered") , "card")
        SegmentInOnePlace.trackCardEngaged(activity, segmentTrackingName, segmentTrackingName, "card")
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
     * Populate the fragment with relevant data
     */
    override fun drawFragment() {
        // Only the caption is parsed as HTML markup; the other fields are set as plain text.
        dataBinding?.cardContainer?.caption?.text = Html.fromHtml(screen?.optString(MintLive.CAPTION))
        dataBinding?.cardContainer?.title?.text = screen?.optString(MintLive.TITLE)
        dataBinding?.cardContainer?.description?.text = screen?.optString(MintLive.DESCRIPTION)
        dataBinding?.cardContainer?.scheduleNow?.text = screen?.optString(MintLive.BUTTON_LABEL)

        dataBinding?.cardContainer?.scheduleNow?.setOnClickListener(this)
        // Both the button and the whole card root lead to the same onClick flow.
        view?.setOnClickListener(this)
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()

        SegmentInOnePlace.trackCardViewed(activity, segmentTrackingName, segmentTrackingName, "card")

        // The event carries the configured MintLive position as its "position" property.
        MintLive.instance
                .reportEvent(activity, Event("MintLiveExpertHelpDisplayed").addProp("position", ApplicationConfigModel.getInstance().getMintLivePosition()), "card")
    }

    /**
     * Matching ignores case, so a source of "Credit Score" gives "credit_score". Any other source,
     * including "null", gives "overview".
     */
    override fun getSegmentTrackingName(): String =
            if (MintLive.instance.source.equals("credit score", ignoreCase = true)) {
                "credit_score"
            } else "overview"

}
