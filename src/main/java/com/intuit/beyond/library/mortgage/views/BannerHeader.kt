/*
 * A header banner made of a corner icon, a title, a subtitle, a call-to-action body and a bottom
 * icon. Every constructor chains to the four-argument one, which inflates the banner layout into
 * this view and then fills it from the given BannerHeaderAsset. The asset is used only during
 * construction and is not kept. A null asset, or any missing part of it, leaves the matching views
 * as inflated.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.BannerHeaderAsset
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView

class BannerHeader: ConstraintLayout {

    /**
     * Each part is read through its optional asset wrapper and passed on, so a missing part hands
     * null to the MortgageUtils helpers.
     */
    private fun setUpBannerAsset(bannerHeaderAsset: BannerHeaderAsset?) {
        bannerHeaderAsset?.let {
            val cornerIconImageView: ImageView? = findViewById(R.id.cornerIcon)
            val titleTextView: PreQualTextView? = findViewById(R.id.titleTextView)
            val subTitleTextView: PreQualTextView? = findViewById(R.id.subTitleTextView)
            val ctaBodyView = findViewById<CtaBodyView>(R.id.ctaBodyView)
            val bottomIconView: ImageView? = findViewById(R.id.bottomIcon)

            MortgageUtils.setUpImageAsset(cornerIconImageView, it.cornerImage?.asset)
            MortgageUtils.applyAssetFormatting(titleTextView, it.title?.asset)
            MortgageUtils.applyAssetFormatting(subTitleTextView, it.label?.asset)

            // setupCtaView runs only when the banner has a call-to-action asset.
            it.cta?.asset?.let { ctaAsset -> ctaBodyView.setupCtaView(ctaAsset) }

            MortgageUtils.setUpImageAsset(bottomIconView, it.icon?.asset)
        }
    }

    constructor(context: Context) : this(null, context, null, 0)

    constructor(bannerHeaderAsset: BannerHeaderAsset?, context: Context) : this(bannerHeaderAsset,
        context, null, 0)

    constructor(bannerHeaderAsset: BannerHeaderAsset?, context: Context, attrs: AttributeSet?) : this(
        bannerHeaderAsset, context, attrs, 0)

    constructor(bannerHeaderAsset: BannerHeaderAsset?,
                context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        // The layout has to be inflated first, because setUpBannerAsset finds its views by id.
        LayoutInflater.from(context).inflate(R.layout.mortgage_banner_header, this, true)
        setUpBannerAsset(bannerHeaderAsset)
    }
}
