package com.lorlemex.util.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.material.chip.Chip

/**
 * Sets the loaded SVG bitmap as the chip's checked icon, or its plain icon when isCheckedIcon is
 * false.
 */
class SvgChipIconTarget(
    private val context: Context,
    private val isCheckedIcon: Boolean,
    private val chip: Chip
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
        val drawable = BitmapDrawable(context.resources, resource)
        if (isCheckedIcon) {
            chip.checkedIcon = drawable
        } else {
            chip.chipIcon = drawable
        }
    }
}
