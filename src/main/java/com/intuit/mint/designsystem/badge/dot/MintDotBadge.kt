/*
 * Draws a filled circle whose color comes either from a MintBadgeType, through themed badge
 * container colors, or from an explicit dotColor attribute. Setting status calls
 * getColorFromStatus, which assigns containerBackgroundColor, and that setter updates paint.
 * onDraw then fills the circle with paint. The view is built on a ContextThemeWrapper around
 * defStyleRes, so themed lookups made through the view's context use that style. onMeasure sizes
 * the dot as a square of defaultSize unless both dimensions are exact.
 */
package com.intuit.mint.designsystem.badge.dot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.StyleRes
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.badge.MintBadgeType
import com.intuit.uicomponents.IDSBaseDesignData

open class MintDotBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyleRes: Int = R.style.MintBadgeComponentsStyle,
) : View(ContextThemeWrapper(context, defStyleRes), attrs, defStyleRes) {

    /**
     * This uses the constructor's context parameter. onMeasure reads it only when a dimension is
     * not exact.
     */
    var defaultSize: Int = context.resources.getDimensionPixelSize(R.dimen.dot_badge_default_size)

    /**
     * The initial PENDING is stored without running the setter, so no color is derived until init
     * assigns status.
     */
    var status: MintBadgeType? = MintBadgeType.PENDING
        set(value) {
            field = value
            getColorFromStatus()
        }

    /**
     * The value starts at 0, which is a fully transparent color int. The setter skips writes when
     * the value is unchanged and otherwise only updates paint.
     */
    var containerBackgroundColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                paint.color = field
            }
        }

    /**
     * Property initializers run in declaration order, and the initializer above sets its field
     * without the setter. This means paint already exists by the time init triggers the setter.
     */
    val paint =
        Paint().apply {
            color = containerBackgroundColor
            style = Paint.Style.FILL
        }

    init {
        // Inside init, context is the constructor parameter, so attributes resolve against the
        // unwrapped theme.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MintBadge, 0, 0)

        val status = typedArray.getInteger(R.styleable.MintBadge_mintStatusBadgeType, 0)

        // A value of 0 maps to CUSTOM, which leaves the color at 0 until dotColor supplies one.
        this.status = MintBadgeType.values()[status]

        // The fallback is the color just derived from status, so an unset dotColor keeps it.
        containerBackgroundColor = typedArray.getColor(R.styleable.MintBadge_dotColor, containerBackgroundColor)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The circle is centered, and its radius is half the shorter side. For example, a 40x20
        // view draws radius 10 at (20, 10).
        canvas?.drawCircle(width / 2f, height / 2f, width.coerceAtMost(height) / 2f, paint)
    }

    /**
     * Only when both modes are EXACTLY does super apply the given sizes. For example, an exact
     * 24px width with a wrap_content height gives defaultSize on both sides.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        if (wSpecMode != MeasureSpec.EXACTLY || hSpecMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(defaultSize, defaultSize)
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Colors come from the view's wrapped context. NEW shares the negative color with CRITICAL,
     * and BETA shares the info color with INFO. For CUSTOM or null, the current color is assigned
     * back to itself, so the setter's equality check makes the call change nothing.
     */
    private fun getColorFromStatus() {
        containerBackgroundColor =
            when (status) {
                MintBadgeType.INFO -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_info_background_color,
                    )
                }
                MintBadgeType.SUCCESS -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_positive_background_color,
                    )
                }
                MintBadgeType.WARNING -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_attention_background_color,
                    )
                }
                MintBadgeType.CRITICAL -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_negative_background_color,
                    )
                }
                MintBadgeType.PENDING -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_neutral_background_color,
                    )
                }
                MintBadgeType.NEW -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_negative_background_color,
                    )
                }
                MintBadgeType.BETA -> {
                    IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_info_background_color,
                    )
                }

                else -> containerBackgroundColor
            }
    }
}
