/*
 * Shows an image asset in two ways: as a view, and as a one-character text span for text-like
 * uses. Both paths fetch the metadata ref through the shared loader in ImageLoaderPlugin. That
 * loader is built lazily from the plugin's lateinit context, so the plugin must be applied to a
 * player before either path runs. initView sizes the container from the metadata's dp values, and
 * hydrate then loads the image into it and sets its description.
 */
package com.intuit.player.android.cg.assets.image

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import coil.request.GetRequestBuilder
import coil.request.LoadRequestBuilder
import coil.size.Scale
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.text.TextLike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Image asset that renders an image and also exposes it as spanned text.
 */
class Image(assetContext: AssetContext) : ImageAsset(assetContext), TextLike {

    /**
     * Lazy, so metaData is read once and one cold flow is kept; each collection of that flow
     * fetches the image again.
     */
    override val processedValues by lazy {
        val metaData = this.metaData
        buildSpannedString(metaData?.ref, metaData?.width, metaData?.height)
    }

    override val processedValue: SpannedString
        get() = super<TextLike>.processedValue

    private fun buildSpannedString(ref: String?, width: Int?, height: Int?): Flow<SpannedString> =
        flow { // update text
            val builder = SpannableStringBuilder()

            ref?.let { ref ->
                // load image from registry
                val imageLoader = ImageLoaderPlugin.imageLoader
                val request = GetRequestBuilder(context).data(ref).build()
                // If the result has no drawable, return@let skips the span and an empty
                // SpannedString is still emitted. A missing width or height falls back to that
                // axis's intrinsic size.
                val drawable = imageLoader.execute(request).drawable?.apply {
                    setBounds(
                        0,
                        0,
                        width ?: intrinsicWidth,
                        height ?: intrinsicHeight,
                    )
                } ?: return@let
                val span = ImageSpan(drawable)

                val start = builder.length
                // The single space is the character the ImageSpan draws over, covering the range
                // [start, start + 1).
                builder.append(" ")
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // emit next style
            emit(SpannedString(builder))
        }

    override fun initView(): View {
        val view = View.inflate(context, R.layout.image, FrameLayout(context))
        // Layout params are set only when both sizes are present; otherwise the inflated view
        // keeps its own.
        metaData?.let { (_, width, height) ->
            if (width != null && height != null) {
                view.layoutParams = ViewGroup.LayoutParams(
                    toPx(width, context),
                    toPx(height, context),
                )
            }
        }

        return view
    }

    override fun View.hydrate() {
        // apply data to view
        metaData?.run {
            val uri = component1()
            val imageView = this@hydrate.findViewById<ImageView>(R.id.image_id)
            val imageLoader = ImageLoaderPlugin.imageLoader
            imageLoader.execute(
                LoadRequestBuilder(imageView.context)
                    .data(uri)
                    .target(imageView)
                    .scale(Scale.FILL)
                    .build(),
            )

            // fade in while the image is not yet available
            if (this@hydrate.findViewById<ImageView>(R.id.image_id).drawable == null) {
                // The fade runs only if the view has no drawable right after the load request is
                // made.
                this@hydrate.findViewById<ImageView>(R.id.image_id).startAnimation(
                    AnimationUtils.loadAnimation(this@hydrate.context, R.anim.fade_in),
                )
            }
        }

        // apply accessibility
        val imageView = findViewById<ImageView>(R.id.image_id)
        imageView.contentDescription = accessibility
    }

    /**
     * Scales by density and truncates, e.g. 33 at density 1.5 gives 49.5, which becomes 49.
     */
    private fun toPx(value: Int, context: Context): Int =
        (value * context.resources.displayMetrics.density).toInt()
}
