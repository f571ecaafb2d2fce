/*
 * Builds a clickable image asset: it inflates a layout inside a new FrameLayout, puts the rendered
 * child image into the layout's action_button container, and makes that container send a
 * clicked/button beacon and then call run() when tapped.
 */
package com.intuit.nativeplayerassets.views.image

import android.view.View
import android.widget.FrameLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.ActionableImageAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into

class ActionableImage(assetContext: AssetContext) : ActionableImageAsset(assetContext) {
  val imageActionAsset = this
  override fun initView(): View = View.inflate(context, R.layout.image_action_button, FrameLayout(context))

  override fun View.hydrate() {
    // If image is null, render() is skipped and into() receives null.
    imageActionAsset.image?.render().into(findViewById<FrameLayout>(R.id.action_button))
    findViewById<FrameLayout>(R.id.action_button).setOnClickListener {
      beacon(BeaconAction.clicked.name, BeaconElement.button.name)
      run()
    }
  }
}
