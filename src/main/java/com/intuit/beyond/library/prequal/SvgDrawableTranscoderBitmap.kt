/*
 * Glide transcoder that turns a decoded SVG into a Bitmap: the SVG is rendered to a Picture, then
 * drawn onto a new ARGB_8888 bitmap sized to that picture.
 */
package com.intuit.beyond.library.prequal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoderBitmap : ResourceTranscoder<SVG, Bitmap> {
    override fun transcode(toTranscode: Resource<SVG>): Resource<Bitmap> {
        val picture = toTranscode.get().renderToPicture()
        val drawable = pictureDrawable2Bitmap(picture)
        return SimpleResource(drawable)
    }

    private fun pictureDrawable2Bitmap(picture: Picture): Bitmap {
        val pictureDrawable = PictureDrawable(picture)
        // Bitmap.createBitmap throws if either intrinsic dimension is zero or less, so an SVG with
        // no usable document size fails here.
        val bitmap = Bitmap.createBitmap(
            pictureDrawable.intrinsicWidth, pictureDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawPicture(pictureDrawable.picture)
        return bitmap
    }

    override fun getId(): String {
        return ""
    }
}
