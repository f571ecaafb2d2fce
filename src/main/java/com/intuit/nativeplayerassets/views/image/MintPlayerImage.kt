/*
 * Renders an image asset either as a standalone view or as an inline image inside text. As a view,
 * initView inflates the image layout, then hydrate sizes the ImageView from metaData width and
 * height scaled by screen density, starts loading ref on the main dispatcher and sets the
 * accessibility description. As text, processedValues lazily builds a one-character SpannedString
 * whose ImageSpan draws the image scaled to the requested height. The companion extension
 * re-renders any image asset stretched along one axis.
 */
package com.intuit.nativeplayerassets.views.image

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.image.ImageAsset
import com.intuit.player.android.cg.assets.text.TextLike
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MintPlayerImage(assetContext: AssetContext) : ImageAsset(assetContext), TextLike {

    override val processedValue: SpannedString
        get() = super<TextLike>.processedValue

    // Create Span String if image used in text
    private fun buildSpannedString(ref: String?, width: Int?, height: Int?): Flow<SpannedString> = flow {
        val stringBuilder = SpannableStringBuilder()
        // With a null ref nothing is appended, so the flow emits an empty SpannedString.
        if (ref != null) {
            val imageView = ImageView(context)

            PlayerUtils.loadImage(context, ref, imageView, height, width)
            val img = imageView.drawable

            // Drawable bounds must be set or the image will not show in the text
            val convertedHeight = height?.toPx(context) ?: img.intrinsicHeight
            // Width follows the drawable's own aspect ratio: height 20 at density 2 gives 40 px,
            // and a 100 by 50 intrinsic drawable gives ratio 2.0, so width 80.
            val ratio = img.intrinsicWidth.toDouble() / img.intrinsicHeight.toDouble()
            val convertedWidth = (convertedHeight * ratio).toInt()
            img.setBounds(0, 0, convertedWidth, convertedHeight)

            val endSpan = ImageSpan(img, ImageSpan.ALIGN_BASELINE)
            val endSpanPosition = stringBuilder.length
            // The span covers only this single space, positions 0 to 1, which the image replaces
            // when the text is drawn.
            stringBuilder.append(" ")
            stringBuilder.setSpan(endSpan, endSpanPosition, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        emit(SpannedString(stringBuilder))
    }

    /**
     * The flow object is built once on first access; every collection of it reruns the block and
     * reloads the image.
     */
    private val processedValuesLazy = lazy { buildSpannedString(metaData?.ref, metaData?.width, metaData?.height) }
    override val processedValues: Flow<SpannedString>
        get() = processedValuesLazy.value

    /**
     * The callback runs only when a non-null bitmap comes back; height is passed before width
     * here.
     */
    fun getImageDrawable(callback: (Bitmap) -> Unit) {
        UiUtils.getSVGBitmap(context, metaData?.ref, metaData?.height, metaData?.width) { bitmap -> bitmap?.let(callback) }
    }

    override fun initView(): View =
        View.inflate(context, R.layout.image, FrameLayout(context))

    override fun View.hydrate() {

        val imageView = findViewById<ImageView>(R.id.image_id)

        // The layout size is overridden only when both height and width are present; otherwise the
        // inflated layout's size stays.
        safeLet(metaData?.height, metaData?.width) { height, width ->
            imageView.layoutParams.apply {
                this.height = height.toPx(context)
                this.width = width.toPx(context)
            }
        }

        // Components destructure in the order ref, width, height, and loadImage takes height
        // before width.
        metaData?.let { (ref, w, h) ->
            CoroutineScope(Dispatchers.Main).launch {
                PlayerUtils.loadImage(
                    context,
                    ref,
                    imageView,
                    h,
                    w
                )
            }
        }

        imageView.contentDescription = accessibility
    }

    companion object {
        /**
         * A non-image asset is rendered unchanged, and a null receiver yields null.
         */
        fun RenderableAsset?.renderImageFullScreen(isMaxWidth: Boolean = true): View? {
            return if (this is ImageAsset) {
                render().apply {
                    val imageView = findViewById<ImageView>(R.id.image_id)

                    // True fills the parent's width with wrapped height; false fills the height
                    // with wrapped width, and adjustViewBounds keeps the image's proportions
                    // either way.
                    if (isMaxWidth) {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        imageView?.layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        imageView?.layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }

                    imageView?.adjustViewBounds = true
                }
            } else {
                this?.render()
            }
        }
    }

    /**
     * Scales by display density and truncates, so 24 at density 2.75 becomes 66.
     */
    private fun Int.toPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
}
