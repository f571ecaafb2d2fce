/*
 * Glide transcoder that renders a decoded SVG into a Picture and wraps it in a PictureDrawable,
 * whose intrinsic size is that picture's size.
 */
package com.intuit.beyond.library.prequal

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>): Resource<PictureDrawable> {
        val picture = toTranscode.get().renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }

    override fun getId(): String {
        return ""
    }
}
