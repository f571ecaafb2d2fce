package com.lorlemex.util.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

import java.lang.ref.WeakReference

/**
 * Adds the loaded SVG bitmap to the text as an image, before the text (imageAtStart) or after it,
 * separated by a space. With onClick the image is tappable. A text view already collected is left
 * alone.
 */
class SvgSpannableTarget(
    private val context: Context,
    private val imageAtStart: Boolean,
    private val textView: WeakReference<TextView>,
    private val onClick: ((View) -> Unit)?
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
        val tv = textView.get() ?: return
        val drawable = BitmapDrawable(context.resources, resource)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val text = SpannableStringBuilder(tv.text ?: "")
        val at = if (imageAtStart) 0 else text.length + 1
        if (imageAtStart) text.insert(0, "  ") else text.append("  ")
        text.setSpan(ImageSpan(drawable), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        onClick?.let { click ->
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = click(widget)
            }, at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
        tv.text = text
    }
}
