package com.intuit.nativeplayerassets.views.text

import androidx.annotation.StyleRes
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.AndroidPlayerPlugin

/**
 * Plugin that registers any player dependencies needed to render its specific FRF asset
 *
 */
internal class PlayerFormattedTextViewPlugin(@StyleRes private val textViewStyle: Int) :
  AndroidPlayerPlugin {
  private fun registerTextAsset(androidPlayer: AndroidPlayer) {
    androidPlayer.registerAsset("text", ::MintPlayerText)
  }

  /**
   * Applies the caller's style to the player, then registers MintPlayerText as the renderer for
   * "text" assets.
   */
  override fun apply(androidPlayer: AndroidPlayer) {
    androidPlayer.applyTheme(textViewStyle)
    registerTextAsset(androidPlayer)
  }
}
