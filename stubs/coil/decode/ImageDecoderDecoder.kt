// Stand-in for coil.decode.ImageDecoderDecoder (coil-gif, not served at the coil 0.11 version): decodes a
// GIF with the platform ImageDecoder (API 28+) and starts it when it is animated.
package coil.decode

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import coil.bitmappool.BitmapPool
import coil.size.Size
import java.nio.ByteBuffer
import okio.BufferedSource

@RequiresApi(Build.VERSION_CODES.P)
class ImageDecoderDecoder : Decoder {

    override fun handles(source: BufferedSource, mimeType: String?): Boolean = isGif(source)

    override suspend fun decode(pool: BitmapPool, source: BufferedSource, size: Size, options: Options): DecodeResult {
        val bytes = source.use { it.readByteArray() }
        val drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)))
        if (drawable is AnimatedImageDrawable) drawable.start()
        return DecodeResult(drawable, isSampled = false)
    }
}
