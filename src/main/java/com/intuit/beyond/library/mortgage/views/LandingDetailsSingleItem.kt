/*
 * Builds one compound row from a LandingDetailsWrapper: it inflates a fixed layout into itself,
 * then fills its image and label from the wrapped asset. All of this happens once in init, so the
 * asset must be passed to the constructor, and changing the asset property later does not redraw
 * the row.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.mortgage.objects.assets.LandingDetailsWrapper

class LandingDetailsSingleItem @JvmOverloads constructor(
  var asset: LandingDetailsWrapper? = null, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
  context, attrs, defStyleAttr
) {

  init {
    // attachToRoot is true, so the inflated children become children of this view. That lets the
    // findViewById calls below find them, so this must run first.
    LayoutInflater.from(context).inflate(R.layout.mortgage_landing_details_single_item, this, true)
    MortgageUtils.setUpImageAsset(findViewById<ImageView>(R.id.imageView), asset?.asset?.icon?.asset)
    // With no label asset, the label still gets the MortgageArticleDetails style through
    // applyAssetFormatting.
    MortgageUtils.applyAssetFormatting(findViewById<PreQualTextView>(R.id.label_tv), asset?.asset?.label?.asset, R.style.MortgageArticleDetails)
  }
}
