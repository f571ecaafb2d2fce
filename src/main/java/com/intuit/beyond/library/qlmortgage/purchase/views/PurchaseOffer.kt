/*
 * Builds a purchase offer tile from an offer tile asset. initView inflates the tile layout into an
 * OffersTrackingFrame and stores references to its child views in fields. It also tints the top
 * strip when the asset's role is "suggested". hydrate then fills those cached views from the
 * asset's suggested label, title, fields and actions, so initView has to run first.
 */
package com.intuit.beyond.library.qlmortgage.purchase.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.OffersTrackingFrame
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.nullableInto
import com.intuit.nativeplayerassets.models.OfferTileAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

class PurchaseOffer(assetContext: AssetContext) : OfferTileAsset(assetContext) {

    /**
     * These view references are null until initView runs; hydrate reaches them through safe calls,
     * so before initView it writes nothing into them.
     */
    private var topView: View? = null
    private var suggestedLabelTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var fieldsView: LinearLayout? = null
    private var actionContainer: LinearLayout? = null

    override fun initView(): View {
        val rootView = OffersTrackingFrame(context)
        // Because rootView is passed as the parent, the layout is attached to the frame and the
        // frame is returned, so the lookups below search inside the frame.
        val mortgageOfferView = View.inflate(context, R.layout.purchase_offer_tiles, rootView)
        topView = mortgageOfferView.findViewById(R.id.offer_top_view)
        suggestedLabelTextView = mortgageOfferView.findViewById(R.id.suggested_label)
        titleTextView = mortgageOfferView.findViewById(R.id.offer_title)
        fieldsView = mortgageOfferView.findViewById(R.id.field_container)
        actionContainer = mortgageOfferView.findViewById(R.id.action_container)

        // Adding the background color for the suggested top view
        if (metaData?.role == "suggested") {
            // Only the exact role "suggested" gets this color; any other role or missing metaData
            // keeps the layout's default background.
            topView?.setBackgroundColor(ContextCompat.getColor(context, R.color.offers_lib_mint_green_03))
        }

        return rootView
    }

    override fun View.hydrate() {
        // The label is made visible only when suggestedLabel emits a value; otherwise it keeps the
        // visibility from the layout.
        suggestedLabel?.subscribe { suggestedLabelTextView?.text = it;suggestedLabelTextView?.visibility = View.VISIBLE }
        title?.subscribe { titleTextView?.text = it }
        // Each field and action asset is rendered, and the resulting list goes to nullableInto
        // with its container; a null list skips the call.
        fields?.map { it.render() }?.nullableInto(fieldsView)
        actions?.map { it.render() }?.nullableInto(actionContainer)
    }
}
