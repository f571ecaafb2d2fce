package com.lorlemex.util.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Loads a bitmap image (not SVG) from url into the image view, with the given placeholder, the
 * fallback for a null url and the drawable shown on error.
 */
class NonSvgImageLoader(
    private val url: String?,
    private val fallbackDrawable: Drawable?,
    private val placeholderDrawable: Drawable?,
    private val errorDrawable: Drawable?
) : (Context, ImageView) -> Unit {
    override fun invoke(context: Context, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .fallback(fallbackDrawable)
            .placeholder(placeholderDrawable)
            .error(errorDrawable)
            .into(imageView)
    }
}
