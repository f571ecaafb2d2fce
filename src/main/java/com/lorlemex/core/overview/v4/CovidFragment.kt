/*
 * Shows a static card with a description, a guide button, an FAQ link and a dismiss icon. Its job
 * is STATIC, so drawFragment always resolves to DATA, and renderDataState fills the texts and
 * routes every control to this fragment's onClick. Visibility comes from shouldDrawFragment, which
 * requires a delegate feature check and a cool-off window stored under a key; dismissing records
 * that key through setDuration. Every click sends a Segment event and a Reporter event, and a
 * Reporter event is also sent on the first draw after each resume.
 */
package com.lorlemex.core.overview.v4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlemex.core.R
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.CoolOfPeriodUtil

import java.net.URI

class CovidFragment : CardStateFragment(), View.OnClickListener {

    /**
     * Cool-off length passed to isAllowed together with the same key that onClick passes to
     * setDuration.
     */
    val COOL_OF_DAYS = 30

    override fun getJob(): Job {
        return Job.STATIC
    }

    /**
     * Inflates its own layout without calling super, so cardStateFragmentBinding stays null for
     * this card.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_covid_card_layout_v4, container, false)
    }

    public override fun shouldDrawFragment(): Boolean {
        // Both conditions must hold. The result also sets card visibility, so the card is hidden
        // and not just left undrawn.
        val shouldShow = App.getDelegate().supports(94)
                && CoolOfPeriodUtil.isAllowed(context, "mint.client.overview.covid", COOL_OF_DAYS)
        setCardVisible(shouldShow)
        return shouldShow
    }

    override fun renderDataState() {
        requireView().findViewById<TextView>(R.id.descriptionView).setText(R.string.covid_view_description)
        requireView().findViewById<Button>(R.id.viewOurGuideButton).setText(R.string.covid_view_our_guide)
        requireView().findViewById<TextView>(R.id.viewFaqButton).setText(R.string.covid_view_faq)
        with(this) {
            // All four views share one listener, and onClick tells them apart by comparing against
            // freshly looked-up views.
            requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.dismiss).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.viewFaqButton).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.viewOurGuideButton).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Stays empty when the root is tapped, which still sends both events with an empty label.
        var clickedButtonString = ""
        if (v == requireView().findViewById<ImageView>(R.id.dismiss)) {
            setCardVisible(false)
            context?.let {
                CoolOfPeriodUtil.setDuration(it, "mint.client.overview.covid")
            }
            clickedButtonString = "dismissed"
        } else if (v == requireView().findViewById<TextView>(R.id.viewFaqButton)) {
            clickedButtonString = getString(R.string.covid_view_faq)
            // The URL comes from a string resource. URI.create throws IllegalArgumentException if
            // that text is not a valid URI.
            FeedUtils.followUrl(activity as Context?, URI.create(getString(R.string.covid_faq_url)), true)
        } else if (v == requireView().findViewById<Button>(R.id.viewOurGuideButton)) {
            clickedButtonString = getString(R.string.covid_view_our_guide)
            FeedUtils.followUrl(activity as Context?, URI.create(getString(R.string.covid_guide_url)), true)
        }

        SegmentInOnePlace.trackEvent(context, "overview", "overview",
                "engaged", "card", null, "engaged", "card",
                clickedButtonString, null, null, null, null,
                null, getSegmentTrackingName())

        // Reported for every click, including dismiss and root taps.
        Reporter.getInstance(context).reportEvent(Event("Covid19CardEngaged"))
    }


    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        Reporter.getInstance(context).reportEvent(Event("Covid19CardShown"))
    }

    override fun getMixpanelCardName(): String? {
        // The Mixpanel name reuses the Segment name.
        return getSegmentTrackingName()
    }

    override fun getSegmentTrackingName(): String {
        return "COVID - 19"
    }
}
