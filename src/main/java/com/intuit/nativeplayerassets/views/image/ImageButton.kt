/*
 * Shows a drawable, named by the asset's value, as a tappable image view whose margins and padding
 * come from mintMetaData. Each side falls back to 0 when mintMetaData or that side is null. A tap
 * beacons a clicked button and then calls run().
 */
package com.intuit.nativeplayerassets.views.image

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.intuit.nativeplayerassets.models.ImageButtonAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement

class ImageButton(assetContext: AssetContext) : ImageButtonAsset(assetContext) {
  override fun initView(): View = AppCompatImageView(context)

  override fun View.hydrate() {
    this as AppCompatImageView
    val params = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply { setMargins(mintMetaData?.marginLeft ?: 0, mintMetaData?.marginTop ?: 0, mintMetaData?.marginRight ?: 0, mintMetaData?.marginBottom ?: 0) }
    this.layoutParams = params
    this.setPadding(mintMetaData?.paddingLeft ?: 0, mintMetaData?.paddingTop ?: 0, mintMetaData?.paddingRight ?: 0, mintMetaData?.paddingBottom ?: 0)
    // getIdentifier returns 0 when no drawable has that name, so an unknown name leaves the view
    // without an image instead of failing.
    if (this.resources.getIdentifier(value, "drawable", this.context.packageName) != 0) {
      this.setImageResource(this.resources.getIdentifier(value, "drawable", this.context.packageName))
    }
    this.setOnClickListener {
      beacon(BeaconAction.clicked.name, BeaconElement.button.name)
      run()
    }
  }
}
