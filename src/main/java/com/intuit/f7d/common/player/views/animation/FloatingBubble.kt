/*
 * Turns the asset's list of amount and category entries into labelled, colored bubbles in a
 * BubblePicker. hydrateBubbles sorts the entries by absolute amount and formats one text per
 * entry. It supplies these texts through an adapter that assigns colors by position from two
 * resource arrays. The bubble size is set after the adapter.
 */
package com.intuit.f7d.common.player.views.animation

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.FloatingBubbleAsset
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.BubbleGradient
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker
import com.intuit.player.android.AssetContext
import java.text.DecimalFormat
import kotlin.math.abs

class FloatingBubble(assetContext: AssetContext) : FloatingBubbleAsset(assetContext) {

    companion object {
        const val BUBBLE_AMOUNT = "amount"
        const val BUBBLE_CATEGORY_NAME = "categoryName"
        const val BUBBLE_TEXT = "%s\n\$%s"
        const val BUBBLE_SIZE = 100
    }

    /**
     * Alias for the asset, since this inside the View extension functions refers to the view.
     */
    private val floatingBubbleAsset = this

    override fun initView(): View {
        return View.inflate(context, R.layout.floating_bubble_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        hydrateBubbles()
    }

    private fun View.hydrateBubbles() {
        val amountFormatter = DecimalFormat("#,###.00")
        // The smallest absolute amount comes first, and an entry with no amount sorts as 0.0; such
        // an entry maps to a null title.
        val bubbleList = floatingBubbleAsset.bubbleItems?.sortedBy { abs(it[BUBBLE_AMOUNT]?.toString()?.toDouble() ?: 0.0) }?.map { node ->
            node[BUBBLE_AMOUNT]?.let {
                // The sign is dropped, so a category Groceries with -1234.5 becomes Groceries, a
                // line break, then $1,234.50.
                BUBBLE_TEXT.format(node.getString(BUBBLE_CATEGORY_NAME), amountFormatter.format(abs(it.toString().toDouble())))
            }
        }
        val colorsArray = resources.obtainTypedArray(R.array.f7d_bubble_colors)
        val textColorsArray = resources.obtainTypedArray(R.array.f7d_bubble_text_colors)
        findViewById<BubblePicker>(R.id.picker).setAdapter(object : BubblePickerAdapter() {

            // Zero bubbles when the asset has no item list.
            override fun getTotalCount() = bubbleList?.size ?: 0

            override fun getItem(position: Int): PickerItem {
                val item = PickerItem()
                bubbleList?.let {
                    item.title = bubbleList[position]
                }
                // Colors cycle when there are more bubbles than colors, e.g. with 5 colors
                // position 7 uses index 2; the same color at both gradient ends gives a flat fill.
                item.gradient = BubbleGradient(colorsArray.getColor(position % colorsArray.length(), 0), colorsArray.getColor(position % colorsArray.length(), 0), 1)
                // Text colors cycle independently by the length of their own array.
                item.textColor = textColorsArray.getColor(position % textColorsArray.length(), 0)
                item.typeface = Typeface.DEFAULT_BOLD
                return item
            }
        })
        colorsArray.recycle()
        textColorsArray.recycle()
        findViewById<BubblePicker>(R.id.picker).setBubbleSize(BUBBLE_SIZE)
    }
}
