package com.intuit.nativeplayerassets.utils.legacyassets

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue

/** Turns the metaData values of the native assets into view values. */
object MintAssetUtils {

    /** A size given in dp as pixels, or null when no size is given. */
    fun getSizeFromInt(context: Context, value: Int?): Int? = value?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), context.resources.displayMetrics).toInt()
    }

    /** The typeface of [fontFamily] in [textStyle] ("normal", "bold", "italic" or "bold_italic"). */
    fun getTypeFaceFromFontFamily(fontFamily: String, textStyle: String): Typeface {
        val style = when (textStyle.lowercase()) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold_italic", "bolditalic" -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
        return Typeface.create(fontFamily, style)
    }

    /** Where the text is cut: "start", "middle", "end" or "marquee"; null (no cut) otherwise. */
    fun getEllipsize(ellipsizedMode: String): TextUtils.TruncateAt? = when (ellipsizedMode.lowercase()) {
        "start" -> TextUtils.TruncateAt.START
        "middle" -> TextUtils.TruncateAt.MIDDLE
        "end" -> TextUtils.TruncateAt.END
        "marquee" -> TextUtils.TruncateAt.MARQUEE
        else -> null
    }
}
