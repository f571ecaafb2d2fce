/*
 * Glide transcoder that renders a decoded SVG into a Picture and wraps it in a PictureDrawable, so
 * the vector is replayed at draw time instead of being rasterized up front. Any exception during
 * rendering is logged and null is returned in place of a resource.
 */
package com.lorlemex.util.ui

import android.graphics.drawable.PictureDrawable
import android.util.Log
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun getId() = ""

    override fun transcode(toTranscode: Resource<SVG>): Resource<PictureDrawable>? {
        try {
            val picture = toTranscode.get().renderToPicture()
            val pictureDrawable = PictureDrawable(picture)
            return SimpleResource(pictureDrawable)
        } catch (e: Exception) {
            Log.e("TranscodeException", e.message ?: "")
        }
        return null
    }
}
