/*
 * A Glide request listener that sets the view behind an ImageViewTarget to a software layer once a
 * PictureDrawable loads, and clears the layer type if loading fails. Both callbacks return false,
 * so Glide still applies the resource or error drawable to the target itself.
 */
package com.intuit.beyond.library.prequal

import android.graphics.drawable.PictureDrawable
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

@RequiresApi(Build.VERSION_CODES.HONEYCOMB)
class SvgSoftwareLayerSetter<T> : RequestListener<T, PictureDrawable> {
    override fun onException(e: Exception, model: T, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        // For a target that is not an ImageViewTarget the view is null, and the layer type is left
        // alone.
        val view = (target as? ImageViewTarget<*>)?.view
        // Loading failed: drop the layer type from the target view
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT
                && view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        return false
    }

    override fun onResourceReady(resource: PictureDrawable, model: T, target: Target<PictureDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        val view = (target as? ImageViewTarget<*>)?.view
        // Draw the loaded picture on a software layer
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT
                && view != null) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        return false
    }
}
