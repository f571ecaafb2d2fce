/*
 * Shows a dismissible feed card with a description and two buttons that open a guide URL and an
 * FAQ URL. shouldDrawFragment sets visibility from a capability check and a cool-off gate.
 * drawFragment then fills in the texts and registers this fragment for clicks. Each click and each
 * first draw since resume sends a tracking event plus a reporter event. Dismissing records a
 * cool-off under the same key that the gate reads.
 */
package com.lorlemex.core.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.comp.MintCardView
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.CoolOfPeriodUtil

import java.net.URI

class CovidFragment : BaseCardFragment(), View.OnClickListener {

    /**
     * Days passed to CoolOfPeriodUtil.isAllowed, along with the key that dismissing records
     * through setDuration.
     */
    val COOL_OF_DAYS = 30

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_covid_card_layout, container, false)
    }

    override fun drawFragment() {
        // The card root, the dismiss icon and both buttons are each handed to
        // InstrumentationCallbacks with this fragment; onClick tells them apart by comparing
        // against the same ids.
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<MintCardView>(R.id.covid_card_parent), this)
        requireView().findViewById<TextView>(R.id.descriptionView).setText(R.string.covid_view_description)
        requireView().findViewById<TextView>(R.id.viewOurGuideButton).setText(R.string.covid_view_our_guide)
        requireView().findViewById<TextView>(R.id.viewFaqButton).setText(R.string.covid_view_faq)
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<ImageView>(R.id.dismiss), this)
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<TextView>(R.id.viewFaqButton), this)
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById<TextView>(R.id.viewOurGuideButton), this)
    }

    override fun onClick(v: View?) {
        // Stays empty when the clicked view matches none of the three branches, as with the card
        // root registered in drawFragment; the tracking and reporter events below are still sent
        // then.
        var cardAction = ""
        if (v == requireView().findViewById<ImageView>(R.id.dismiss)) {
            setCardVisible(false)
            // Skipped when the fragment has no context, so the card is hidden but no cool-off is
            // stored.
            context?.let {
                CoolOfPeriodUtil.setDuration(it, "mint.client.overview.covid")
            }
            cardAction = "dismissed"
        } else if (v == requireView().findViewById<TextView>(R.id.viewFaqButton)) {
            // The action label is the button's localized text, so tracked values follow the app's
            // locale.
            cardAction = getString(R.string.covid_view_faq)
            FeedUtils.followUrl(
                activity,
                URI.create(getString(R.string.covid_faq_url)),
                true
            )
        } else if (v == requireView().findViewById<TextView>(R.id.viewOurGuideButton)) {
            cardAction = getString(R.string.covid_view_our_guide)
            FeedUtils.followUrl(
                activity,
                URI.create(getString(R.string.covid_guide_url)),
                true
            )
        }
        SegmentInOnePlace.trackEvent(
            context,
            "overview",
            "overview",
            "engaged",
            "card",
            null,
            "engaged",
            "card",
            cardAction,
            null,
            null,
            null,
            null,
            null,
            segmentTrackingName
        )
        Reporter.getInstance(context).reportEvent(Event("Covid19CardEngaged"))
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        SegmentInOnePlace.trackEvent(
            context,
            "overview",
            "overview",
            "viewed",
            "card",
            null,
            "viewed",
            "card",
            null,
            null,
            null,
            null,
            null,
            null,
            segmentTrackingName
        )
        Reporter.getInstance(context).reportEvent(Event("Covid19CardShown"))
    }

    override fun shouldDrawFragment(): Boolean {
        // The && short-circuits, so the cool-off gate is only consulted when supports(94) is true.
        val shouldDrawFragment = (App.getDelegate().supports(94) &&
                CoolOfPeriodUtil.isAllowed(context, "mint.client.overview.covid", COOL_OF_DAYS))

        // Visibility is set here as a side effect, so every call also hides or shows the card.
        setCardVisible(shouldDrawFragment)
        return shouldDrawFragment
    }

    /**
     * Returns the same "COVID - 19" name used for tracking.
     */
    override fun getMixpanelCardName(): String?  = segmentTrackingName

    override fun getSegmentTrackingName(): String = "COVID - 19"

}
