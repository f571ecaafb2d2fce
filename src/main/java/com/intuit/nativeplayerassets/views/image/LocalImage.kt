/*
 * Shows a packaged drawable named by imageName, scaled CENTER_INSIDE, with margins and padding
 * from mintMetaData, each side defaulting to 0.
 */
package com.intuit.nativeplayerassets.views.image

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.intuit.nativeplayerassets.models.LocalImageAsset
import com.intuit.player.android.AssetContext

class LocalImage(assetContext: AssetContext) : LocalImageAsset(assetContext) {
  override fun initView(): View = AppCompatImageView(context)

  override fun View.hydrate() {
    this as AppCompatImageView
    // CENTER_INSIDE only shrinks an image larger than the view and never enlarges a smaller one,
    // keeping its aspect ratio.
    this.scaleType = ImageView.ScaleType.CENTER_INSIDE
    // A name with no matching drawable gives 0, which leaves the image unset.
    if (this.resources.getIdentifier(imageName, "drawable", this.context.packageName) != 0) {
      this.setImageResource(this.resources.getIdentifier(imageName, "drawable", this.context.packageName))
    }
    val params = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply { setMargins(mintMetaData?.marginLeft ?: 0, mintMetaData?.marginTop ?: 0, mintMetaData?.marginRight ?: 0, mintMetaData?.marginBottom ?: 0) }
    this.layoutParams = params
    this.setPadding(mintMetaData?.paddingLeft ?: 0, mintMetaData?.paddingTop ?: 0, mintMetaData?.paddingRight ?: 0, mintMetaData?.paddingBottom ?: 0)
  }
}
