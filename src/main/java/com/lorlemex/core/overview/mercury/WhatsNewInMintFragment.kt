/*
 * Shows a dismissible static card whose visibility depends on a saved preference flag.
 * renderDataState attaches click handling to the primary action button and the dismiss icon.
 * onClick tells the two apart by comparing the clicked view with each looked-up view. Dismissing
 * saves the flag as "true", which makes shouldDrawFragment return false from then on, while the
 * primary action opens the configured URL.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.reports.Event
import com.lorlemex.shared.cache.MintUserPreference
import java.net.URI

class WhatsNewInMintFragment : CardStateFragment(), View.OnClickListener {

    /**
     * Returned by both getSegmentTrackingName and getMixpanelCardName.
     */
    private var cardName: String = ""
    /**
     * Root view kept from onViewCreated so onFirstDrawSinceResume can attach the tracking listener
     * to it.
     */
    private var cardView: View? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.whats_new_in_mint_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_how_to_mint")
        context?.let { mercuryLog(it, Event("WhatsNewInMintCardShown")) }
    }

    override fun getJob(): CardStateFragment.Job = CardStateFragment.Job.STATIC

    override fun renderDataState() {
        // The ?.let skips attaching a listener when the layout has no view with that id.
        requireView().findViewById<Button>(R.id.primary_action)?.let { InstrumentationCallbacks.setOnClickListenerCalled(it, this) }
        requireView().findViewById<ImageView>(R.id.dismiss)?.let { InstrumentationCallbacks.setOnClickListenerCalled(it, this) }
    }

    override fun shouldDrawFragment(): Boolean {
        // A missing context, a missing preference or any value other than "true" (toBoolean
        // ignores case) all count as not dismissed, so the card is drawn.
        return !(context?.let {
            MintUserPreference.getInstance(it)
                    .getString("mint.client.mercury.whats.new.in.mint.dismissed")?.toBoolean() ?: false
        } ?: false)
    }

    override fun getMixpanelCardName(): String? {
        return getSegmentTrackingName()
    }

    override fun getSegmentTrackingName(): String {
        return cardName
    }

    override fun onClick(view: View?) {
        // Compares the clicked view with freshly looked-up views, so a click from any other view
        // does nothing.
        if (view == requireView().findViewById<ImageView>(R.id.dismiss)) {
            context?.let{
                MintUserPreference.getInstance(it)
                        .save("mint.client.mercury.whats.new.in.mint.dismissed", true.toString())
                BeaconingManager.filterSingleEvent(it,
                        "Features.OverviewCards.Cards.tapHowToMintDismissed",
                        mutableMapOf("ui_object_detail" to "go_forward|X"))
                mercuryLog(it, Event("WhatsNewInMintCardDismissed"))
                // Hides the card at once; the saved flag keeps it hidden on later checks through
                // shouldDrawFragment.
                setCardVisible(false)
            }
        } else if (view == requireView().findViewById<Button>(R.id.primary_action)){
            // Uses the activity rather than the context for both tracking and following the URL.
            activity?.let {
                BeaconingManager.filterSingleEvent(it,
                        "Features.OverviewCards.Cards.tapHowToMintEngaged",
                        mutableMapOf("ui_object_detail" to "go_forward|" + getString(R.string.whats_new_in_mint_url),
                                "screen_object_state" to getSegmentCardState()))
                mercuryLog(it,  Event("WhatsNewInMintCardEngaged"))
                // The same string resource is logged in ui_object_detail and parsed with
                // URI.create, which throws IllegalArgumentException on a malformed value.
                FeedUtils.followUrl(it, URI.create(getString(R.string.whats_new_in_mint_url)), true)
            }
        }
    }
}
