/*
 * Renders a collection asset into an inflated layout with separate slots for label, values,
 * additional info, result text and actions. hydrate looks up each slot, renders the matching asset
 * parts into it, hides slots left empty and then activates visibility tracking on the values
 * scroll container. Asset metadata decides the indentation margins and whether values get a
 * medium-spacing style. Subclasses extend initView to adjust the values container after inflation.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach

import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.nullableInto
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.renderWithTracking
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.player.android.cg.assets.text.Text
import com.lorlemex.util.ui.PixelUtils

open class PlayerCollection(assetContext: AssetContext) : Collection(assetContext) {

    private var labelContainer: FrameLayout? = null
    private var valuesContainer: LinearLayout? = null
    private var additionalInfoContainer: FrameLayout? = null
    private var resultsTextContainer: FrameLayout? = null
    private var actionsContainer: LinearLayout? = null
    private var scrollContainer: VisibilityScrollView? = null

    /**
     * Read from the asset on every access, not cached.
     */
    val metaData: MetaData?
        get() = PlayerUtils.getAssetMetadata(asset)

    override fun initView() = View.inflate(context, R.layout.qlmortgage_collection, null)

    override fun View.hydrate() {
        labelContainer = findViewById(R.id.collection_label_container)
        valuesContainer = findViewById(R.id.collection_values_container)
        additionalInfoContainer = findViewById(R.id.collection_additional_info_container)
        resultsTextContainer = findViewById(R.id.collection_result_text_container)
        actionsContainer = findViewById(R.id.collection_actions_container)
        // visibility tracking is stopped once the scroll container is detached
        scrollContainer = findViewById<VisibilityScrollView?>(R.id.collection_values_scroll_container)?.also {
            it.setRootLevel(false)
            // The detach hook is only added once the view attaches, so tracking is switched off
            // and its listeners dropped on the first detach after that.
            it.doOnAttach { attached ->
                attached.doOnDetach { view ->
                    (view as VisibilityScrollView).also { scroll ->
                        scroll.setIsActive(false)
                        scroll.removeAllListeners()
                    }
                }
            }
        }
        // Indented collections replace their own layout params with full width, wrapped height and
        // the library padding as start, end and bottom margins.
        if (metaData?.role == "indented") {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val padding = this@hydrate.context.resources
                    .getDimensionPixelSize(R.dimen.offers_lib_padding)
                marginStart = padding
                marginEnd = padding
                bottomMargin = padding
            }
        }
        label?.render(Text.Styles.label).nullableInto(labelContainer)
        // Each value is rendered with its position and the scroll container so its visibility can
        // be tracked; the style argument is non-null only for medium spacing.
        values.mapIndexed { index, asset ->
            asset.renderWithTracking(scrollContainer, index, handleSpacingMedium())
        }.nullableInto(valuesContainer)
        additionalInfo?.render().nullableInto(additionalInfoContainer)
        resultText?.render().nullableInto(resultsTextContainer)
        actions.map { asset -> asset.render() }.nullableInto(actionsContainer)
        // When a label is shown, the values get a 12dp top margin, applied only if their params
        // are FrameLayout params.
        if (labelContainer?.childCount == 0) {
            labelContainer?.visibility = View.GONE
        } else {
            valuesContainer?.layoutParams = valuesContainer?.layoutParams?.apply {
                (this as? FrameLayout.LayoutParams)?.apply {
                    topMargin =
                        PixelUtils.dpToPixels(this@hydrate.context, PADDING_DP).toInt()
                }
            } ?: valuesContainer?.layoutParams
        }
        if (additionalInfoContainer?.childCount == 0) {
            additionalInfoContainer?.visibility = View.GONE
        }
        if (resultsTextContainer?.childCount == 0) {
            resultsTextContainer?.visibility = View.GONE
        }
        if (actionsContainer?.childCount == 0) {
            actionsContainer?.visibility = View.GONE
        }
        // Activated last, once every value has been rendered into the container.
        scrollContainer?.setIsActive(true)
    }

    /**
     * Any spacing other than "medium", or missing metadata, gives null.
     */
    private fun handleSpacingMedium(): Int? {
        return when (metaData?.getSpacing()) {
            "medium" -> R.style.offers_lib_PurchaseMediumSpacing
            else -> null
        }
    }

    companion object {
        private const val PADDING_DP = 12f
    }
}
