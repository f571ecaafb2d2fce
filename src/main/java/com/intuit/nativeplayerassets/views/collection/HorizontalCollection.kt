/*
 * Lays out a collection's values in one horizontal row by reusing the parent's view and spreading
 * the values apart with flexible spacers. initView changes the values container's orientation
 * after the parent builds the view. hydrate then renders the label, values, additional info,
 * result text and actions into their containers.
 */
package com.intuit.nativeplayerassets.views.collection

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.collection.Collection
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.UiUtils

class HorizontalCollection(assetContext: AssetContext) : Collection(assetContext) {

    override fun initView(): View {
        val root = super.initView()
        // Relies on the parent's layout holding a values container, so that container's
        // orientation can be switched to horizontal.
        val valuesContainer = root.findViewById<LinearLayout>(R.id.collection_values_container)
        valuesContainer.orientation = LinearLayout.HORIZONTAL
        return root
    }

    override fun View.hydrate() {
        label?.render(Text.Styles.label).into(
            findViewById<FrameLayout>(R.id.collection_label_container)
        )
        addSpacing(values.map { it.render() }).into(
            findViewById<ViewGroup>(R.id.collection_values_container)
        )
        additionalInfo?.render().into(
            findViewById<FrameLayout>(R.id.collection_additional_info_container)
        )
        resultText?.render().into(
            findViewById<FrameLayout>(R.id.collection_result_text_container)
        )
        actions.map { it.render() }.into(
            findViewById<ViewGroup>(R.id.collection_actions_container)
        )
    }

    // Puts a weighted spacer between neighbouring views so they spread across the row
    private fun addSpacing(views: List<View>): List<View> = mutableListOf<View>().also { spacedViews ->
        views.forEachIndexed { index, view ->
            spacedViews.add(view)
            // A spacer goes only between neighbours, so three values give value, spacer, value,
            // spacer, value, while one value or none gets no spacer.
            if (index < views.size - 1) {
                spacedViews.add(Space(context).apply {
                    // Zero width with weight 1 gives every spacer an equal share of the row's
                    // leftover width, and each spacer is 1dp tall.
                    layoutParams = LinearLayout.LayoutParams(0, UiUtils.dpToPixels(context, 1f).toInt()).apply {
                        weight = 1f
                    }
                })
            }
        }
    }
}
