/*
 * Acts as the outer placement card that decides whether MintLive help appears and which child card
 * fills it. getData loads the HOOK screen, and shouldDrawFragment reads it, so getData must run
 * first. When drawn, drawFragment swaps LiveHelpFragment or LiveHelpCategoriesFragment into
 * childContainer, depending on which placements are enabled. Subclasses inherit the screen field.
 */
package com.lorlemex.core.overview.v4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.placement.Placement
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

open class MintLiveBaseCardFragment : CardStateFragment() {

    protected var screen: JSONObject? = null
    var layoutId = R.layout.empty_view
    /**
     * Used as both the Mixpanel location and the Mixpanel card name.
     */
    private val PLACEMENT_CARD = "ml_placement_card"

    override fun getJob(): CardStateFragment.Job = Job.STATIC

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // an empty container layout that hosts the child card fragment
        return inflater.inflate(R.layout.overview_empty_container_fragment, container, false)
    }

    override fun getData() {
        screen = MintLive.instance.screens?.get(MintLive.HOOK)
    }

    override fun shouldDrawFragment(): Boolean {
        // Draws only when the "mint.live.state" preference does not parse as true, the screen is
        // loaded, and at least one of three placements is enabled. For example, a stored "TRUE"
        // hides the card, while a missing value allows it.
        val shouldDraw =
                !(MintUserPreference.getInstance(activity as Context).getString("mint.live.state")?.toBoolean() ?: false) &&
                        screen != null
                        && (MintLive.instance.isSubFeatureEnabled(Placement.overview) ||
                        MintLive.instance.isSubFeatureEnabled(Placement.overviewCategory) ||
                        MintLive.instance.isSubFeatureEnabled(Placement.creditScore))
        // Keeps the card's visibility in step with the decision.
        setCardVisible(shouldDraw)
        return shouldDraw
    }

    override fun drawFragment() {
        // childFragmentManager may only be used while the fragment is attached.
        if (isAdded) {
            // Overview or credit-score placement wins over the category placement. Using replace
            // instead of add stops repeated draws from stacking children.
            if (MintLive.instance.isSubFeatureEnabled(Placement.overview) || MintLive.instance.isSubFeatureEnabled(Placement.creditScore)) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.childContainer, LiveHelpFragment())
                        .commit()
            } else if (MintLive.instance.isSubFeatureEnabled(Placement.overviewCategory)) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.childContainer, LiveHelpCategoriesFragment())
                        .commit()
            }
        }
    }

    override fun getMixpanelLocation(): String? = PLACEMENT_CARD


    override fun getMixpanelCardName(): String = PLACEMENT_CARD

    override fun getSegmentTrackingName(): String {
        return "ml_placement_card"
    }

}
