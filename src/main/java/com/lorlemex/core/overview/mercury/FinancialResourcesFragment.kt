/*
 * Shows a static overview card that links to a financial resources guide. shouldDrawFragment
 * decides from a feature check and a 30-day cool-off whether the card appears, and sets its
 * visibility to match. renderDataState fills in the icons and text and makes the whole card
 * clickable, with this fragment as listener. A tap opens the guide URL and then beacons and logs
 * the engagement. Each first draw after resume logs a shown event and attaches view tracking to
 * the root view kept from onViewCreated.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.util.CoolOfPeriodUtil

import java.net.URI

/**
 * Card linking to the COVID-19 financial resources guide.
 */
class FinancialResourcesFragment : CardStateFragment(), View.OnClickListener {

    private var cardView: View? = null
    /**
     * Length in days of the cool-off passed to CoolOfPeriodUtil for this card.
     */
    val COOL_OF_DAYS = 30

    override fun getJob(): Job {
        return Job.STATIC
    }

    public override fun shouldDrawFragment(): Boolean {
        // With &&, the cool-off check runs only when the feature is supported; one result both
        // sets visibility and is returned, so a card that should not be drawn is also hidden.
        val result = App.getDelegate().supports(94)
            && CoolOfPeriodUtil.isAllowed(context, "mint.client.overview.covid", COOL_OF_DAYS)
        setCardVisible(result)
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_financial_resources, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
    }

    override fun renderDataState() {
        requireView().findViewById<ImageView>(R.id.iconView).setImageResource(R.drawable.ic_financial_guide_icon)
        requireView().findViewById<ImageView>(R.id.rightArrowView).setImageResource(R.drawable.ic_mercury_arrow_right)
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.financial_resources_fin_guide_title)
        requireView().findViewById<TextView>(R.id.descriptionView).setText(R.string.financial_resources_fin_guide_description)
        // The listener sits on the root layout, so a tap anywhere on the card reaches onClick.
        requireView().findViewById<ConstraintLayout>(R.id.financialResourceRoot).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // URI.create throws IllegalArgumentException if the string resource is not a valid URI.
        val url: URI? = URI.create(getString(R.string.covid_guide_url))
        // The guide opens even when there is no context; only the beacon and log below need one.
        FeedUtils.followUrl(activity, url, true)

        context?.let {
            BeaconingManager.filterSingleEvent(
                it,
                "Features.ThisMonthCards.Cards.tapFinancialResources",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|financial_guide",
                    "screen_object_state" to getSegmentCardState()
                )
            )
            it.mercuryLog(Event("FinancialResourcesCardEngaged"))
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        if (context != null) {
            context?.mercuryLog(Event("FinancialResourcesCardShown"))
        }
        setupTrackingListenerCallback(
            cardView,
            "Features.ThisMonthCards.Cards.this_month_financial_resources"
        )
    }

    override fun getMixpanelCardName(): String? {
        // Mixpanel and Segment both get the same card name.
        return getSegmentTrackingName()
    }

    override fun getSegmentTrackingName(): String {
        return "COVID - 19"
    }
}
