/*
 * Lays out an image, a title and a subtitle by inflating a card layout and placing each rendered
 * child into its own container. Afterwards it overrides only the top margin of each container with
 * a size from mintMetaData, keeping the other margins set by the layout. The containers must sit
 * in a ConstraintLayout, because their params are cast to ConstraintLayout.LayoutParams.
 */
package com.intuit.nativeplayerassets.views.image

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.ImageTitleAsset
import com.intuit.nativeplayerassets.utils.legacyassets.MintAssetUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class ImageTitleSubtitleContent(assetContext: AssetContext) : ImageTitleAsset(assetContext) {
  private val imageTitleSubtitleContent = this
  override fun initView(): View = View.inflate(context, R.layout.mint_card_content_view, FrameLayout(context))

  override fun View.hydrate() {
    imageTitleSubtitleContent.image?.render().into(findViewById<FrameLayout>(R.id.image))
    imageTitleSubtitleContent.title?.render().into(findViewById<LinearLayout>(R.id.title))
    imageTitleSubtitleContent.subtitle?.render().into(findViewById<LinearLayout>(R.id.subtitle))

    val metaData = mintMetaData
    val titleLayoutParams = findViewById<LinearLayout>(R.id.title).layoutParams as ConstraintLayout.LayoutParams
    // The result of getSizeFromInt replaces the top margin; when it yields null, the top margin
    // from the inflated layout stays.
    titleLayoutParams.setMargins(titleLayoutParams.leftMargin, MintAssetUtils.getSizeFromInt(context, metaData?.titleMarginTop) ?: titleLayoutParams.topMargin, titleLayoutParams.rightMargin, titleLayoutParams.bottomMargin)
    // Assigning the params back makes the view use the changed margin in its next layout.
    findViewById<LinearLayout>(R.id.title).layoutParams = titleLayoutParams

    val imageLayoutParams = findViewById<FrameLayout>(R.id.image).layoutParams as ConstraintLayout.LayoutParams
    // The same top-margin rule applies to the image, driven by imageMarginTop.
    imageLayoutParams.setMargins(imageLayoutParams.leftMargin, MintAssetUtils.getSizeFromInt(context, metaData?.imageMarginTop) ?: imageLayoutParams.topMargin, imageLayoutParams.rightMargin, imageLayoutParams.bottomMargin)
    findViewById<FrameLayout>(R.id.image).layoutParams = imageLayoutParams

    val subtitleLayoutParams = findViewById<LinearLayout>(R.id.subtitle).layoutParams as ConstraintLayout.LayoutParams
    subtitleLayoutParams.setMargins(subtitleLayoutParams.leftMargin, MintAssetUtils.getSizeFromInt(context, metaData?.subTitleMarginTop) ?: subtitleLayoutParams.topMargin, subtitleLayoutParams.rightMargin, subtitleLayoutParams.bottomMargin)
    findViewById<LinearLayout>(R.id.subtitle).layoutParams = subtitleLayoutParams
  }
}
