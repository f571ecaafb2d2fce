/*
 * A Glide listener for Bitmap loads that changes nothing. Both callbacks ignore their arguments
 * and return false, so Glide handles every result and failure in its default way and no view layer
 * type is touched.
 */
package com.intuit.beyond.library.prequal

import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.RequiresApi
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@RequiresApi(Build.VERSION_CODES.HONEYCOMB)
class SvgSoftwareLayerSetterBitmap<T> : RequestListener<T, Bitmap> {
    override fun onException(
        e: Exception,
        model: T,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
    override fun onResourceReady(
        resource: Bitmap,
        model: T,
        target: Target<Bitmap>,
        isFromMemoryCache: Boolean,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
