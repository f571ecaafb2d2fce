// Stand-in for coil.decode.GifDecoder (coil-gif, not served at the coil 0.11 version): decodes a GIF with
// android.graphics.Movie into a drawable that plays it in a loop.
package coil.decode

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import coil.bitmappool.BitmapPool
import coil.size.Size
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8

class GifDecoder : Decoder {

    override fun handles(source: BufferedSource, mimeType: String?): Boolean = isGif(source)

    override suspend fun decode(pool: BitmapPool, source: BufferedSource, size: Size, options: Options): DecodeResult {
        val bytes = source.use { it.readByteArray() }
        val movie = Movie.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalStateException("Failed to decode GIF")
        return DecodeResult(MovieDrawable(movie).apply { start() }, isSampled = false)
    }

    private class MovieDrawable(private val movie: Movie) : Drawable(), Animatable {
        private var startTime = 0L
        private var running = false
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        override fun draw(canvas: Canvas) {
            val duration = movie.duration()
            val time = if (duration > 0) ((SystemClock.uptimeMillis() - startTime) % duration).toInt() else 0
            movie.setTime(time)
            val save = canvas.save()
            val width = movie.width().coerceAtLeast(1)
            val height = movie.height().coerceAtLeast(1)
            // The frame is stretched to the bounds on each axis separately, so its aspect ratio
            // can change, unlike coil's MovieDrawable, which scales the frame by one factor and
            // centres it in the bounds.
            canvas.scale(bounds.width().toFloat() / width, bounds.height().toFloat() / height, bounds.left.toFloat(), bounds.top.toFloat())
            movie.draw(canvas, bounds.left.toFloat(), bounds.top.toFloat(), paint)
            canvas.restoreToCount(save)
            if (running && duration > 0) invalidateSelf()
        }

        override fun getIntrinsicWidth() = movie.width()
        override fun getIntrinsicHeight() = movie.height()

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        override fun getOpacity() =
            if (movie.isOpaque && paint.alpha == 255 && paint.colorFilter == null) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT

        override fun isRunning() = running

        override fun start() {
            if (running) return
            running = true
            startTime = SystemClock.uptimeMillis()
            invalidateSelf()
        }

        override fun stop() {
            running = false
        }
    }
}

private val GIF_HEADER_87A = "GIF87a".encodeUtf8()
private val GIF_HEADER_89A = "GIF89a".encodeUtf8()

/** True when the source starts with a GIF header; it is peeked, not consumed. */
internal fun isGif(source: BufferedSource): Boolean =
    source.rangeEquals(0, GIF_HEADER_87A) || source.rangeEquals(0, GIF_HEADER_89A)
