// Stand-in for coil.decode.SvgDecoder (coil-svg, not served at the coil 0.11 version): renders an SVG with
// AndroidSVG into a bitmap of the asked size (the document's own size for OriginalSize).
package coil.decode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import coil.bitmappool.BitmapPool
import coil.size.OriginalSize
import coil.size.PixelSize
import coil.size.Size
import com.caverock.androidsvg.SVG
import okio.BufferedSource

class SvgDecoder(private val context: Context) : Decoder {

    override fun handles(source: BufferedSource, mimeType: String?): Boolean =
        mimeType == MIME_TYPE_SVG

    override suspend fun decode(pool: BitmapPool, source: BufferedSource, size: Size, options: Options): DecodeResult {
        val svg = source.use { SVG.getFromInputStream(it.inputStream()) }
        val svgWidth = svg.documentWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
        val svgHeight = svg.documentHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
        // A PixelSize becomes the bitmap size exactly as asked, unlike coil, which scales the
        // document's own size to fit it and keeps its aspect ratio.
        val (width, height) = when (size) {
            is PixelSize -> size.width to size.height
            is OriginalSize -> svgWidth.toInt() to svgHeight.toInt()
            else -> svgWidth.toInt() to svgHeight.toInt()
        }
        if (svg.documentViewBox == null) svg.setDocumentViewBox(0f, 0f, svgWidth, svgHeight)
        svg.documentWidth = width.toFloat()
        svg.documentHeight = height.toFloat()
        val config = options.config.takeIf { it != Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888
        val bitmap = pool.get(width, height, config)
        svg.renderToCanvas(Canvas(bitmap))
        return DecodeResult(BitmapDrawable(context.resources, bitmap), isSampled = size is PixelSize)
    }

    private companion object {
        const val MIME_TYPE_SVG = "image/svg+xml"
        const val DEFAULT_SIZE = 512f
    }
}
