package com.lorlemex.util.ui

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Loads the image at url into imageView cropped to a circle, the shape of the letter avatar it
 * replaces.
 */
class RoundedCornerImageLoader(
    private val url: String?,
    private val imageView: ImageView?
) : (Context, ImageView) -> Unit {
    override fun invoke(context: Context, view: ImageView) {
        Glide.with(context)
            .load(url)
            .asBitmap()
            .into(object : BitmapImageViewTarget(imageView ?: view) {
                override fun setResource(resource: Bitmap?) {
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    drawable.isCircular = true
                    getView().setImageDrawable(drawable)
                }
            })
    }
}
