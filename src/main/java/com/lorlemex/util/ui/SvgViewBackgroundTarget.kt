package com.lorlemex.util.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * Sets the loaded SVG bitmap as the view's background; a null view is left alone.
 */
class SvgViewBackgroundTarget(private val context: Context, private val view: View?) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
        view?.background = BitmapDrawable(context.resources, resource)
    }
}
