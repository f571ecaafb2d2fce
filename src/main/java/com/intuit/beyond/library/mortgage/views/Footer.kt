/*
 * Builds a footer by inflating its layout and, when an asset is given, filling a title, a center
 * image and a bottom label. The label's asset is first merged into one text asset by
 * FooterViewModel, then formatted like the title. Both texts use the footer hyperlink color. The
 * asset can be passed to the constructor or set later through setUpFooter.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.FooterAsset
import com.intuit.beyond.library.mortgage.viewModels.FooterViewModel
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView

/**
 * A view that allows customization and extension of the footer of landing page
 */
class Footer @kotlin.jvm.JvmOverloads constructor(
    footerAsset: FooterAsset? = null,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.mortgage_footer, this, true)
        // Runs after inflation so the findViewById lookups inside can find their views.
        setUpFooter(footerAsset)
    }

    fun setUpFooter(footerAsset: FooterAsset?) {
        // A null asset leaves the inflated layout unfilled.
        footerAsset ?: return

        val textViewHyperColor = R.color.footer_hyperlink_color

        val title = findViewById<PreQualTextView>(R.id.footerTitleTextView)
        val centerImage = findViewById<ImageView>(R.id.footerCenterImage)
        val labelTextView = findViewById<PreQualTextView>(R.id.footerBottomTextView)
        // The merged text needs the context, so it is built here rather than taken straight from
        // the asset.
        val combinedLabelText = FooterViewModel(footerAsset.label?.asset).combineAssetIntoTextAsset(context)

        // Title and bottom label share the same hyperlink color.
        MortgageUtils.applyAssetFormatting(title, footerAsset.title?.asset, 0, textViewHyperColor)
        MortgageUtils.setUpImageAsset(centerImage, footerAsset.image?.asset)
        MortgageUtils.applyAssetFormatting(labelTextView, combinedLabelText, 0, textViewHyperColor)
    }

}
