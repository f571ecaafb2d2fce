/*
 * Shows an overview card that promotes the monthly view, opening ThisMonthActivity from its
 * primary action and hiding itself for good once dismissed. The dismissal is stored in
 * MintUserPreference as the string "true" under one key, and shouldDrawFragment reads it back on
 * later draws. onViewCreated keeps the root view, which onFirstDrawSinceResume passes to the
 * tracking setup. renderDataState wires both buttons to onClick, which branches by comparing the
 * clicked view with fresh lookups. Both tracking names resolve to cardName.
 */
package com.lorlemex.core.overview.mercury

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.thisMonth.ThisMonthActivity
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.shared.cache.MintUserPreference

class DiscoverThisMonthFragment : CardStateFragment(), View.OnClickListener {

    /**
     * Root view kept from onViewCreated so the first-draw tracking setup can attach to it; it is
     * null until then.
     */
    private var cardView: View? = null
    private var cardName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.discover_this_month_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
        // When the delegate reports support for this feature code, the dismiss icon is hidden, so
        // the card cannot be dismissed from here.
        if (App.getDelegate().supports(100028)) {
            requireView().findViewById<ImageView>(R.id.dismiss).visibility = View.GONE
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(
            cardView,
            "Features.OverviewCards.Cards.overview_discover_monthly"
        )

        context?.let {
            mercuryLog(it, Event("DiscoverMonthlyCardShown"))
        }
    }


    override fun getJob(): Job = Job.STATIC

    override fun renderDataState() {
        // Both buttons route to onClick; the safe calls skip any view the layout does not contain.
        requireView().findViewById<Button>(R.id.primaryAction)?.setOnClickListener(this@DiscoverThisMonthFragment)
        requireView().findViewById<ImageView>(R.id.dismiss)?.setOnClickListener(this)
    }

    override fun shouldDrawFragment(): Boolean {
        // The card is drawn unless it has been dismissed before
        return context?.let {
            // A stored "true" gives not() = false, so the card is hidden; a missing key yields
            // null, which falls back to false and draws the card; with no context the outer elvis
            // also draws it.
            MintUserPreference.getInstance(it).getString("mint.client.mercury.discover.this.month.dismissed")?.toBoolean() ?: false
        }?.not() ?: true
    }

    /**
     * Mixpanel and Segment both report the same cardName.
     */
    override fun getMixpanelCardName(): String? = segmentTrackingName

    override fun getSegmentTrackingName(): String = cardName

    override fun onClick(view: View?) {
        // The clicked view is compared with == against views looked up again, not by id.
        if (view == requireView().findViewById<ImageView>(R.id.dismiss)) {
            context?.let {
                // Saved as a string because shouldDrawFragment reads it back with getString and
                // toBoolean.
                MintUserPreference.getInstance(it).save("mint.client.mercury.discover.this.month.dismissed", true.toString())
                BeaconingManager.filterSingleEvent(it, "Features.OverviewCards.Cards.tapDiscoverMonthlyDismissed", mutableMapOf(
                    "ui_object_detail" to "go_forward|X"
                ))
                mercuryLog(it, Event("DiscoverMonthlyCardDismissed"))
                // Hides the card at once; the saved flag keeps it hidden on later draws.
                setCardVisible(false)
            }
        } else if (view == requireView().findViewById<Button>(R.id.primaryAction)) {
            context?.let {
                // The beacon detail carries the button's label, as go_forward| followed by the CTA
                // string.
                BeaconingManager.filterSingleEvent(it, "Features.OverviewCards.Cards.tapDiscoverMonthlyEngaged", mutableMapOf(
                    "ui_object_detail" to "go_forward|${getString(R.string.discover_monthly_cta)}"
                ))
                mercuryLog(it, Event("DiscoverMonthlyCardEngaged"))
                val intent = Intent()
                intent.setClass(it, ThisMonthActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
