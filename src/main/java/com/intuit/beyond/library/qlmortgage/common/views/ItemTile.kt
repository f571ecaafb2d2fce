/*
 * Builds a card-style tile for a Player item asset. initView inflates the layout, caches the text
 * views and two action containers in fields, and gives the card equal margins. hydrate then fills
 * those cached views from the asset, so initView must run first. Each cached view is reached with
 * ?., so a missing id leaves that part unset instead of throwing.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.nullableInto
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.ItemTileAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

class ItemTile(assetContext: AssetContext) : ItemTileAsset(assetContext) {

    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var additionalTextView: TextView? = null
    private var secondAction: FrameLayout? = null
    private var firstAction: FrameLayout? = null

    override fun initView(): View {
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that wrapper, so the lookups below search inside it.
        val itemTileView = View.inflate(context, R.layout.mortgage_asset_tile, FrameLayout(context))

        titleTextView = itemTileView.findViewById(R.id.jobAssetTitle)
        subtitleTextView = itemTileView.findViewById(R.id.jobAssetSubTitle)
        additionalTextView = itemTileView.findViewById(R.id.additionalText)
        firstAction = itemTileView.findViewById(R.id.editIconContainer)
        secondAction = itemTileView.findViewById(R.id.deleteIconContainer)

        // The dimension is truncated to whole pixels and used as the margin on all four sides, so
        // 12.5px becomes 12.
        val tileBoundary = context.resources.getDimension(R.dimen.offers_lib_card_boundary).toInt()
        val cardView = itemTileView.findViewById<CardView>(R.id.cardContainer)
        cardView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            marginStart = tileBoundary
            marginEnd = tileBoundary
            topMargin = tileBoundary
            bottomMargin = tileBoundary
        }

        return itemTileView
    }

    override fun View.hydrate() {
        // The title has no else branch, so its visibility stays as the layout sets it.
        getTitle()?.subscribe { titleTextView?.text = it }
        // When this chain yields null, as when no subtitle is given, the ?: run branch hides the
        // view; otherwise the view is shown once text arrives.
        getSubtitle()?.subscribe {
            subtitleTextView?.text = it
            subtitleTextView?.visibility = View.VISIBLE
        } ?: run {
            subtitleTextView?.visibility = View.GONE
        }
        getAdditionalText()?.subscribe {
            additionalTextView?.text = it
            additionalTextView?.visibility = View.VISIBLE
        } ?: run {
            additionalTextView?.visibility = View.GONE
        }

        // With two or more actions, the first goes to firstAction and the second to secondAction,
        // and any further actions are not rendered. With one action, it goes to secondAction and
        // firstAction stays empty.
        if (getActions()?.getOrNull(1) != null) {
            getActions()?.getOrNull(0)?.render(R.style.offers_lib_PurchaseIconActionStyle).nullableInto(firstAction)
            getActions()?.getOrNull(1)?.render(R.style.offers_lib_PurchaseIconActionStyle).nullableInto(secondAction)
        } else {
            getActions()?.getOrNull(0)?.render(R.style.offers_lib_PurchaseIconActionStyle).nullableInto(secondAction)
        }

        // Add missing info button; the missing info field must not be a focusable element
        val missingInfoContainer = findViewById<FrameLayout>(R.id.missingInfoBeard)
        // The button is shown only when the metadata role equals the addMissingInfo name; any
        // other role, or null metadata, hides the container.
        if (asset.metaData?.role == AssetNames.addMissingInfo.name) {
            getAddMissingInfo()?.render(R.style.offers_lib_PurchaseIconActionStyle).nullableInto(missingInfoContainer)
            missingInfoContainer.visibility = View.VISIBLE
            missingInfoContainer.isFocusableInTouchMode = false
        } else {
            missingInfoContainer.visibility = View.GONE
        }
    }
}
