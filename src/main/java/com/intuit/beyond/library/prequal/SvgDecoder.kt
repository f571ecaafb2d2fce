/*
 * Parses an SVG from a Glide input stream and resizes its document through SPPUtils.dpToPixels,
 * either keeping the parsed size or forcing a given height while keeping the aspect ratio. The
 * optional context gates any resizing, and dynamicImageHeight picks between the two sizing paths;
 * both are mutable properties read each time decode runs. The requested width and height are not
 * used.
 */
package com.intuit.beyond.library.prequal

import android.content.Context
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Glide resource decoder that reads an SVG from an input stream and
 * scales its document size from dp to pixels.
 */
class SvgDecoder(var context: Context? = null, var dynamicImageHeight: Int? = null) :
    ResourceDecoder<InputStream, SVG> {

    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int): Resource<SVG> {
        try {
            val svg: SVG = SVG.getFromInputStream(source)
            svg.apply {
                this@SvgDecoder.let {
                    // Resizing runs only when the context yields a display density; with a null
                    // context, the SVG keeps its parsed document size.
                    context?.resources?.displayMetrics?.density?.let {
                        // With a forced height, width follows the document ratio: a 200 by 100
                        // document with imageHeight 50 gives ratio 2 and width 100, then both are
                        // converted to pixels.
                        dynamicImageHeight?.let { imageHeight ->
                            // keep the aspect ratio when forcing the image height
                            val ratio = documentWidth / documentHeight
                            val imageWidth = imageHeight * ratio
                            documentHeight = SPPUtils.dpToPixels(
                                context,
                                imageHeight.toFloat()
                            )
                            documentWidth = SPPUtils.dpToPixels(
                                context,
                                imageWidth
                            )
                        } ?: run {
                            documentHeight = SPPUtils.dpToPixels(
                                context,
                                documentHeight
                            )
                            documentWidth = SPPUtils.dpToPixels(
                                context,
                                documentWidth
                            )
                        }
                    }
                }
            }
            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // Parse failures are rethrown as IOException, the exception type this method declares.
            throw IOException("Cannot load SVG", ex)
        }
    }

    override fun getId(): String {
        return ""
    }
}
