/*
 * Glide transcoder that renders a decoded SVG to a Picture and rasterizes it into an ARGB_8888
 * Bitmap of the picture's intrinsic size. Failures are logged, reported through
 * SvgDecoder.trackImageParseError, and turned into a null result.
 */
package com.lorlemex.util.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.util.Log
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoderBitmap : ResourceTranscoder<SVG, Bitmap> {
    override fun getId() = ""

    override fun transcode(toTranscode: Resource<SVG>): Resource<Bitmap>? {
        try {
            val picture = toTranscode.get().renderToPicture()

            val bitmap = pictureDrawable2Bitmap(picture)
            return SimpleResource(bitmap)
        } catch (e: Exception) {
            Log.e("TranscodeException", "Error with message: ${e.message}")
            SvgDecoder.trackImageParseError(exception = e)
        }
        return null
    }

    private fun pictureDrawable2Bitmap(picture: Picture): Bitmap {
        val pictureDrawable = PictureDrawable(picture)
        // ARGB_8888 uses 4 bytes per pixel, so a 100x50 picture takes 20,000 bytes; a zero width
        // or height makes createBitmap throw, which the catch in transcode turns into a logged,
        // reported null.
        val bitmap = Bitmap.createBitmap(
            pictureDrawable.intrinsicWidth,
            pictureDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawPicture(pictureDrawable.picture)
        return bitmap
    }
}
