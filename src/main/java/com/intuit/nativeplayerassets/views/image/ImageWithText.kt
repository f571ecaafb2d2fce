/*
 * Puts a rendered image and a rendered text side by side in a horizontal LinearLayout. The image
 * gets right padding from actionButtonDrawablePadding to space it from the text, and the text is
 * rendered with the Mint_ActionButton style.
 */
package com.intuit.nativeplayerassets.views.image

import android.view.View
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.ImageWithTextAsset
import com.intuit.player.android.AssetContext

class ImageWithText(assetContext: AssetContext) : ImageWithTextAsset(assetContext) {
  val imageWithText = this
  override fun initView(): View = LinearLayout(context)

  override fun View.hydrate() {
    this as LinearLayout
    val params = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT,
    )
    this.orientation = LinearLayout.HORIZONTAL
    this.layoutParams = params
    // A null image or text is skipped, so the row may hold one child or none.
    imageWithText.image?.render()?.let {
      it.setPadding(0, 0, this.context.resources.getDimensionPixelSize(R.dimen.actionButtonDrawablePadding), 0)
      this.addView(it)
    }
    imageWithText.text?.render(R.style.Mint_ActionButton)?.let { this.addView(it) }
  }
}
