/*
 * Renders a letter avatar as a square ARGB bitmap of size pixels, filled with colorModel, with the
 * upper-cased first character of name drawn centred in textColor. The bitmap is returned wrapped
 * in a BitmapDrawable. Each call stores the application context in uiContext and uses its
 * resources to build the drawable.
 */
package com.intuit.mint.designsystem.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import java.util.Locale

class AvatarGenerator {
    companion object {
        private lateinit var uiContext: Context

        fun avatarImageGenerate(
            context: Context,
            size: Int,
            name: String,
            colorModel: Int,
            textColor: Int,
            font: Int
        ): BitmapDrawable {
            uiContext = context.applicationContext
            // name must not be empty, because first() throws on an empty string.
            val text = firstCharacter(name)
            val textPainter: TextPaint = textPainter()
            textPainter.apply {
                color = textColor
                // The text size is half the bitmap side, by integer division, so size 101 gives
                // 50f.
                textSize = calTextSize(size)
            }
            val painter: Paint = painter()
            painter.isAntiAlias = true
            val area: Rect = Rect(0, 0, size, size)
            painter.color = colorModel
            var imageBitmap: Bitmap = Bitmap.createBitmap(
                size, size, Bitmap.Config.ARGB_8888
            )
            val canvas: Canvas = Canvas(imageBitmap)
            canvas.drawRect(area, painter)
            painter.color = colorModel
            val bound: RectF = RectF(area)
            // bound first holds the glyph width in right and the text height in bottom, then left
            // and top become the offsets that centre it; for size 100 and a 30px glyph, left =
            // (100 - 30) / 2 = 35.
            bound.right = textPainter
                .measureText(text, 0, 1)
            bound.bottom = textPainter.descent() - textPainter.ascent()
            bound.left += (area.width() - bound.right) / 2.0f
            bound.top += (area.height() - bound.bottom) / 2.0f
            canvas.drawCircle(
                size.toFloat() / 2, size.toFloat() / 2, size.toFloat() / 2,
                painter
            )
            canvas.drawText(
                text, bound.left,
                bound.top - textPainter.ascent(), textPainter
            )
            return BitmapDrawable(uiContext.resources, imageBitmap)
        }

        private fun firstCharacter(name: String): String =
            name.first().toString().toUpperCase(Locale.ROOT)

        private fun textPainter(): TextPaint {
            val painter: TextPaint = TextPaint()
            painter.apply {
                isAntiAlias = true
                color = Color.WHITE
            }
            return painter
        }

        private fun painter(): Paint {
            return Paint()
        }

        private fun calTextSize(size: Int): Float {
            return (size / 2).toFloat()
        }
    }

}
