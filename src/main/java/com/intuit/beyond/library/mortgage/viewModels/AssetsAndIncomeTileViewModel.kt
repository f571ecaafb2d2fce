/*
 * Pulls title, subtitle, lower text and edit and delete icon assets out of a possibly null tile
 * asset. It derives the subtitle's visibility and a bottom margin from whether the subtitle has
 * text.
 */
package com.intuit.beyond.library.mortgage.viewModels

import android.view.View
import com.intuit.beyond.library.mortgage.objects.assets.AssetsAndIncomeAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset

class AssetsAndIncomeTileViewModel(asset: AssetsAndIncomeAsset?) {
    var titleAsset: TextAsset? = asset?.title?.asset
    var subTitleAsset: TextAsset? = asset?.subTitle?.asset
    var bottomTextAsset: TextAsset? = asset?.lowerText?.asset
    var editIconAsset: ImageAsset? = asset?.editIcon?.asset
    var deleteIconAsset: ImageAsset? = asset?.deleteIcon?.asset

    /**
     * Reads the current subTitleAsset, so reassigning that var changes both results below. A null
     * asset or null value counts as empty.
     */
    private fun subTitleIsNullOrEmpty() = subTitleAsset?.value.isNullOrEmpty()

    fun getSubTitleViewVisibility() = if (subTitleIsNullOrEmpty()) View.GONE else View.VISIBLE

    /**
     * Uses the same check as the visibility method, so a GONE subtitle always pairs with 16f and a
     * VISIBLE one with 20f.
     */
    fun getBottomMargin() =
        if (subTitleIsNullOrEmpty()) 16f else 20f
}
