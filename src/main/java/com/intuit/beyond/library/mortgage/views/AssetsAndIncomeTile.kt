/*
 * A tile that shows one asset or income entry, with a title, a subtitle, optional bottom text, and
 * delete and edit icons. The constructor stores the asset and inflates the tile layout into this
 * view. It then calls setUpAsset, which builds an AssetsAndIncomeTileViewModel and applies its
 * text assets, icons, subtitle visibility and bottom margin to the views it looks up.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.AssetsAndIncomeAsset
import com.intuit.beyond.library.mortgage.viewModels.AssetsAndIncomeTileViewModel
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.UiUtils

class AssetsAndIncomeTile: LinearLayout {
    /**
     * Setting this after construction does not refresh the views, since setUpAsset runs only from
     * the constructor.
     */
    var asset: AssetsAndIncomeAsset? = null

    /**
     * Must run after inflation because every view is looked up by id. A null asset leaves the
     * inflated defaults in place.
     */
    private fun setUpAsset() {
        asset?.let { asset ->
            val viewModel = AssetsAndIncomeTileViewModel(asset)
            
            val titleView : PreQualTextView? = findViewById(R.id.jobAssetTitle)
            val subTitleView = findViewById<PreQualTextView>(R.id.jobAssetSubTitle)
            val bottomTextView = findViewById<PreQualTextView>(R.id.jobAssetBottomText)
            val deleteIcon : ImageView? = findViewById(R.id.deleteIcon)
            val editIcon : ImageView? = findViewById(R.id.editIcon)

            MortgageUtils.applyAssetFormatting(titleView, viewModel.titleAsset)
            MortgageUtils.applyAssetFormatting(subTitleView, viewModel.subTitleAsset)
            // The bottom text view may be absent from the layout, so its formatting is applied
            // only when it is found.
            if (bottomTextView != null) {
                MortgageUtils.applyAssetFormatting(bottomTextView, viewModel.bottomTextAsset)
            }

            MortgageUtils.setUpImageAsset(deleteIcon, viewModel.deleteIconAsset)
            MortgageUtils.setUpImageAsset(editIcon, viewModel.editIconAsset)

            subTitleView.visibility = viewModel.subTitleViewVisibility

            // The view model's bottom margin is in dp and is converted to pixels with the view's
            // context before use.
            UiUtils.setBottomMargin(bottomTextView, UiUtils.dpToPixels(context, viewModel.bottomMargin))
        }
    }

    constructor(context: Context)
            : this(null, context, null, 0)

    constructor(asset: AssetsAndIncomeAsset?, context: Context)
            : this(asset, context, null, 0)

    constructor(asset: AssetsAndIncomeAsset?, context: Context, attrs: AttributeSet?)
            : this(asset, context, attrs, 0)

    constructor(asset: AssetsAndIncomeAsset?, context: Context, attrs: AttributeSet?, defStyleAttr:Int)
            : super(context, attrs, defStyleAttr) {
                this.asset = asset
                // Inflation has to happen before setUpAsset, or its lookups would find no views.
                LayoutInflater.from(context).inflate(R.layout.mortgage_asset_tile, this, true)
                setUpAsset()
            }
}
