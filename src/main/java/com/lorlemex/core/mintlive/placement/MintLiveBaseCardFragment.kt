/*
 * Decides whether to show a live-expert placement card and, if so, swaps a concrete expert card
 * into its container. getData loads the hook screen into the shared screen field.
 * shouldDrawFragment needs that field to be non-null before it shows the card. drawFragment then
 * picks the child card from the enabled sub-features.
 */
package com.lorlemex.core.mintlive.placement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.data.util.App
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

open class MintLiveBaseCardFragment<T> : BaseCardFragment() {
    /**
     * Stays null while layoutId is the empty placeholder layout, because no binding is made for
     * that layout.
     */
    protected var dataBinding: T? = null
    open var layoutId = R.layout.empty_view
    protected var screen: JSONObject? = null
    private val PLACEMENT_CARD = "ml_placement_card"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        if (layoutId != R.layout.empty_view) {
            dataBinding = DataBindingUtil.bind<ViewDataBinding>(view) as T
        }
        return view
    }

    override fun shouldDrawFragment(): Boolean {
        // parseBoolean gives true only for the text "true" in any letter case, so a missing or
        // different value counts as off.
        val isMintLiveStateOn = java.lang.Boolean.parseBoolean(MintUserPreference.getInstance(activity as Context).getString("mint.live.state"))
        // For example, with the screen loaded, the state "false" and only creditScore enabled,
        // this is true; the same setup with the state "TRUE" gives false.
        val shouldDraw = screen != null && !isMintLiveStateOn && (MintLive.instance.isSubFeatureEnabled(Placement.overview)
                || MintLive.instance.isSubFeatureEnabled(Placement.overviewCategory)
                || MintLive.instance.isSubFeatureEnabled(Placement.creditScore))
        setCardVisible(shouldDraw)
        return shouldDraw
    }

    override fun drawFragment() {
        if (isAdded) {
            val activity = activity
            var supportFragmentManager = activity?.supportFragmentManager
            // With feature 97 the card is hosted in the child fragment manager
            if (App.getDelegate().supports(97)) {
                supportFragmentManager = childFragmentManager
            }
            // Overview and credit score take precedence, so ExpertViewCardFragment wins even when
            // overviewCategory is also enabled; with none of the three enabled, nothing is
            // replaced.
            if (MintLive.instance.isSubFeatureEnabled(Placement.overview)
                    || MintLive.instance.isSubFeatureEnabled(Placement.creditScore)) {
                supportFragmentManager?.beginTransaction()?.replace(R.id.card_containder, ExpertViewCardFragment())?.commit()
            } else if (MintLive.instance.isSubFeatureEnabled(Placement.overviewCategory)) {
                supportFragmentManager?.beginTransaction()?.replace(R.id.card_containder, ExpertViewCategoriesCardFragment())?.commit()
            }
        }
    }

    /**
     * All three tracking names return the same key, so this card reports under one label
     * everywhere.
     */
    override fun getMixpanelLocation(): String? {
        return PLACEMENT_CARD
    }

    override fun getMixpanelCardName(): String {
        return PLACEMENT_CARD
    }

    override fun getSegmentTrackingName(): String {
        return PLACEMENT_CARD
    }

    override fun getData() {
        screen = MintLive.instance.screens?.get(MintLive.HOOK)
    }
}
