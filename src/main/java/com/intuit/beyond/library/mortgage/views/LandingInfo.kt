/*
 * Builds a landing info panel from a LandingInfoAsset. It inflates a layout holding a title, a
 * disclaimer and a vertical container, styles the two texts, and adds one centred icon to the
 * container for each detail entry. The work runs once from init through setupView, so later
 * changes to asset do not rebuild the panel.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.LandingInfoAsset
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView

class LandingInfo @JvmOverloads constructor(
  var asset: LandingInfoAsset? = null, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * These lateinit views are assigned only in setupView. Reading them before init finishes would
   * throw.
   */
  private lateinit var title: PreQualTextView
  private lateinit var disclaimer: PreQualTextView
  private lateinit var detailContainer: LinearLayout

  init {
    LayoutInflater.from(context).inflate(R.layout.mortgage_landing_info_layout, this, true)
    // This must come after inflate, because setupView looks up views that only exist once the
    // layout has been attached.
    setupView()
  }

  private fun setupView() {
    title = findViewById(R.id.landing_info_title)
    disclaimer = findViewById(R.id.landing_info_disclaimer)
    detailContainer = findViewById(R.id.landing_info_detail_container)

    MortgageUtils.applyAssetFormatting(title, asset?.title?.asset, R.style.MortgageHeader)
    MortgageUtils.applyAssetFormatting(disclaimer, asset?.disclaimer?.asset, R.style.MortgageDisclaimer)

    // When details is null or empty, the container stays empty. Icons are added in list order, and
    // only each entry's icon is used here, not any other field of the wrapper.
    asset?.details?.forEach {wrapper ->
      val imageView = ImageView(context)
      // The container is a LinearLayout, so it needs LinearLayout params. MATCH_PARENT and
      // WRAP_CONTENT share their values across ViewGroup.LayoutParams subclasses.
      val layoutParams = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
      // Layout-param margins are raw pixels, so this gap is 24 px and changes size in dp across
      // screen densities.
      layoutParams.bottomMargin = 24
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL
      imageView.layoutParams = layoutParams
      MortgageUtils.setUpImageAsset(imageView, wrapper.asset?.icon?.asset)
      detailContainer.addView(imageView)
    }

  }
}
