/*
 * Builds a vertical list holding one LandingDetailsSingleItem per detail in the given asset. The
 * list's own margins are set in the constructor, and the items are added only once, so a later
 * change to the asset is not shown.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.intuit.beyond.library.mortgage.objects.assets.LandingDetailsCollectionAsset
import com.intuit.beyond.library.util.UiUtils

/* LandingDetails
Contains all landing details
 */
class LandingDetails @JvmOverloads constructor(
        context: Context,
        asset: LandingDetailsCollectionAsset? = null,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {


    init {
        orientation = VERTICAL
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        // An 8dp top margin and a 40dp bottom margin are converted to pixels, then truncated by
        // toInt.
        val margin = UiUtils.dpToPixels(context, 8f)
        val bottomMargin = UiUtils.dpToPixels(context, 40f)
        params.topMargin = margin.toInt()
        params.bottomMargin = bottomMargin.toInt()
        layoutParams = params

        setupLandingDetailsView(asset)
    }

    private fun setupLandingDetailsView(asset: LandingDetailsCollectionAsset?) {
        // A null asset or null details list leaves the layout empty.
        asset?.details?.forEach { singleItemAsset ->
            val singleItemDetails = LandingDetailsSingleItem(
                    singleItemAsset, context
            )
            addView(singleItemDetails)
        }
    }
}
