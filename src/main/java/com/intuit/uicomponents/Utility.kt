package com.intuit.uicomponents

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

/** Unit conversions and colour and drawing helpers of the IDS components. */
object Utility {

    /** Density-independent pixels (an Int or a Float) as whole pixels. */
    fun getPixelsFromDP(dp: Number): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    /** Pixels (an Int or a Float) as whole density-independent pixels. */
    fun getDPFromPixels(px: Number): Int = (px.toFloat() / Resources.getSystem().displayMetrics.density).roundToInt()

    /** A dimension resource written as a plain float (e.g. a duration in seconds). */
    fun getFloatDimen(context: Context, @DimenRes id: Int): Float {
        val value = TypedValue()
        context.resources.getValue(id, value, true)
        return if (value.type == TypedValue.TYPE_FLOAT) value.float else context.resources.getDimension(id)
    }

    /** A mask that keeps a colour's RGB and sets its alpha to [percent] of opaque. */
    fun getOpacityColorMaskFromPercent(percent: Int): Int {
        val alpha = (percent.coerceIn(0, 100) * 255 + 50) / 100
        return (alpha shl 24) or 0x00FFFFFF
    }

    /** The themed colour [colorAttr] with the themed opacity percentage [opacityAttr]. */
    fun getOpacityAppliedColor(context: Context, @AttrRes opacityAttr: Int, @AttrRes colorAttr: Int): Int =
        getOpacityColorMaskFromPercent(IDSBaseDesignData.getThemedInteger(context, opacityAttr)) and
            IDSBaseDesignData.getThemedColor(context, colorAttr)

    /** A drawable of what [view] draws, moved by the offsets, with bounds of the view's size. */
    fun getBoundedDrawableFromView(view: View, offsetX: Int, offsetY: Int): Drawable {
        if (view.width == 0 || view.height == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val width = maxOf(view.width, 1)
        val height = maxOf(view.height, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        return BitmapDrawable(view.resources, bitmap).apply {
            setBounds(offsetX, offsetY, offsetX + width, offsetY + height)
        }
    }
}
