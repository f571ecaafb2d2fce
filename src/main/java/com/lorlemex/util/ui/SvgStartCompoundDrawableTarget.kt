package com.lorlemex.util.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * Puts the loaded SVG bitmap at the start of the text. With isTvWrapContent the text view is made
 * to wrap its content and gets the given gravity, so the icon stays beside the text.
 */
class SvgStartCompoundDrawableTarget(
    private val context: Context,
    private val textView: TextView?,
    private val isTvWrapContent: Boolean,
    private val gravity: Int
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
        val tv = textView ?: return
        if (isTvWrapContent) {
            tv.layoutParams?.let {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tv.layoutParams = it
            }
            tv.gravity = gravity
        }
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(BitmapDrawable(context.resources, resource), null, null, null)
    }
}
