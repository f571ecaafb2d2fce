/*
 * Glide decoder that parses an SVG stream with AndroidSVG and rescales its document size from dp
 * to pixels before wrapping it as a resource, which the transcoders later render to a drawable or
 * bitmap. A parse failure is logged and yields null. The companion reports image errors as an
 * analytics event and is called by the bitmap transcoder.
 */
package com.lorlemex.util.ui

import android.content.Context
import android.util.Log
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.io.InputStream

class SvgDecoder(var context: Context? = null, var dynamicImageHeight: Int? = null, var dynamicImageWidth: Int? = null) : ResourceDecoder<InputStream, SVG> {

    override fun getId() = ""

    override fun decode(source: InputStream, width: Int, height: Int): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            // Convert the document size from dp to pixels
            val density = context?.resources?.displayMetrics?.density
            // Scaling happens only when a context with display metrics is present; otherwise the
            // document keeps the size parsed from the SVG.
            if (density != null) {
                dynamicImageHeight?.let {
                    // When a target height in dp is set, the width keeps the document's aspect
                    // ratio: a 200x100 document with height 40 gives ratio 2, so 40 dp tall and 80
                    // dp wide, each then multiplied by density.
                    val ratio = svg.documentWidth / svg.documentHeight
                    svg.documentHeight = PixelUtils.dpToPixels(context, it.toFloat())
                    svg.documentWidth = PixelUtils.dpToPixels(context, (ratio * it))
                } ?: run {
                    svg.documentHeight = PixelUtils.dpToPixels(context, svg.documentHeight)
                    svg.documentWidth = PixelUtils.dpToPixels(context, svg.documentWidth)
                }
            }
            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            Log.e("SvgParseException", ex.message ?: "")
        }
        return null
    }

    companion object {
        @JvmStatic
        fun trackImageParseError(context: Context? = null, exception: Exception?){
            Event("image_decode_error").apply {
                setShouldReportToIntuitAnalytics(false)
                addProp("errorMessage", exception)
            }.also {
                Reporter.getInstance(context).reportEvent(it)
            }
        }
    }

}
