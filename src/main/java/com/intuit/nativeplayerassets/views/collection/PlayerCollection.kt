/*
 * Builds a collection view from its own layout and fills the label, values, additional info,
 * result text and actions containers with the rendered child assets. hydrate looks up each
 * container once and keeps it in a field, so later hydrations reuse those views, or any container
 * that was already set. After the containers are filled, empty ones are hidden. When the label has
 * content, the values are pushed down by a top margin.
 */
package com.intuit.nativeplayerassets.views.collection

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils.nullableInto
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.player.android.cg.assets.text.Text
import com.lorlemex.util.ui.PixelUtils

class PlayerCollection(assetContext: AssetContext) : Collection(assetContext) {
    /**
     * The first hydrate fills each container field unless it is already set, and later calls keep
     * using that view.
     */
    var labelContainer: FrameLayout? = null
    var valuesContainer: LinearLayout? = null
    var additionalInfoContainer: FrameLayout? = null
    var resultsTextContainer: FrameLayout? = null
    var actionsContainer: LinearLayout? = null

    fun getMetaData(): MetaData? {
        return PlayerUtils.getAssetMetadata(asset)
    }

    override fun initView(): View {
        return View.inflate(context, R.layout.collection, null)
    }

    override fun View.hydrate() {
        labelContainer = labelContainer
            ?: findViewById(R.id.collection_label_container)
        valuesContainer = valuesContainer
            ?: findViewById(R.id.collection_values_container)
        additionalInfoContainer = additionalInfoContainer
            ?: findViewById(R.id.collection_additional_info_container)
        resultsTextContainer = resultsTextContainer
            ?: findViewById(R.id.collection_result_text_container)
        actionsContainer = actionsContainer
            ?: findViewById(R.id.collection_actions_container)

        (label?.render(Text.Styles.label)).nullableInto(labelContainer)
        (values.map { it.render() }).nullableInto(valuesContainer)
        (additionalInfo?.render()).nullableInto(additionalInfoContainer)
        (resultText?.render()).nullableInto(resultsTextContainer)
        (actions.map { it.render() }).nullableInto(actionsContainer)

        // Hide containers that have no children
        if (labelContainer?.childCount == 0) {
            // A null label container gives a null child count, which is not 0, so that case takes
            // the margin branch instead of hiding.
            labelContainer?.visibility = View.GONE
        } else {
            // Leave space between the label and the values
            val params = valuesContainer?.layoutParams as? FrameLayout.LayoutParams
            // The margin is set only when the values container sits in a FrameLayout. With other
            // layout params the cast gives null and no margin is added.
            params?.topMargin =
                PixelUtils.dpToPixels(context, 12f).toInt()
            // Assigning the layout params back requests a new layout so the 12dp margin takes
            // effect.
            valuesContainer?.layoutParams = params ?: valuesContainer?.layoutParams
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
    }
}
