/*
 * Sets itself up as a vertical layout at full width and content height, then adds one item per
 * choice, passing each the same isNested flag. With no asset or no choices it stays empty.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.intuit.beyond.library.mortgage.objects.assets.MultiSelectAsset

/**
 * Vertical list holding one [MultiSelectSingleItem] per choice of the asset.
 */
class MultiSelectCheckbox @JvmOverloads constructor(
    context: Context,
    asset: MultiSelectAsset? = null,
    isNested: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        this.orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Orientation and layout params are set before the children are added.
        setupView(asset, isNested)
    }

    private fun setupView(asset: MultiSelectAsset?, isNested: Boolean) {
        asset?.choices?.let {
            for (choice in it)
                addView(MultiSelectSingleItem(choice, context, isNested))
        }
    }
}
