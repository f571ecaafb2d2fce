/*
 * Glide request listener for PictureDrawable loads whose callbacks leave every outcome to Glide's
 * default handling.
 */
package com.lorlemex.util.ui

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerSetter<T> : RequestListener<T, PictureDrawable> {
    override fun onException(
        e: Exception?,
        model: T,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false marks the failure as unhandled, so Glide still applies its usual error
        // handling to the target.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: T,
        target: Target<PictureDrawable>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide pass the loaded drawable to the target as usual.
        return false
    }
}
