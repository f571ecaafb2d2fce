/*
 * Glide request listener for Bitmap loads that leaves every outcome to Glide's default handling.
 */
package com.lorlemex.util.ui

import android.graphics.Bitmap

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerSetterBitmap<T> : RequestListener<T, Bitmap> {
    override fun onException(
        e: Exception?,
        model: T,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide apply its normal error handling.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: T,
        target: Target<Bitmap>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide deliver the bitmap to the target itself.
        return false
    }
}
