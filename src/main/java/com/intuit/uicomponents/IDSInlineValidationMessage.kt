/*
 * Builds a horizontal row of badge icon, fixed spacer and message text, and setType recolours the
 * badge and the text together for an error or a warning. The constructor ends with setType(error),
 * so a new message starts in the error look until a caller switches it.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The error or warning line under a text input: a badge icon, a spacer and the message text.
 * An error shows a red circle, a warning an orange triangle, each with the message in its colour.
 */
open class IDSInlineValidationMessage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class InlineValidationType { error, warning }

    val iconImageView: ImageView = ImageView(context)
    val iconSpacingRight: View = View(context)
    val inlineMessageTextView: AppCompatTextView = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The spacer is 8 raw pixels wide, not density-scaled, and 1 pixel tall.
        addView(iconSpacingRight, LayoutParams(8, 1))
        // Zero width with weight 1 gives the text all the width left after the icon and spacer, so
        // long messages wrap instead of pushing the icon out.
        addView(inlineMessageTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setType(InlineValidationType.error)
    }

    fun setType(type: InlineValidationType) {
        val isError = type == InlineValidationType.error
        val color = Color.parseColor(if (isError) "#D52B1E" else "#F95700")
        // mutate() gives this call its own drawable state, so the tints set here do not recolour
        // other users of the same resource.
        val background = ContextCompat.getDrawable(context,
                if (isError) R.drawable.ids_badge_circle_bg else R.drawable.ids_badge_triangle_bg)?.mutate()
        background?.setTint(color)
        val mark = ContextCompat.getDrawable(context, R.drawable.ids_badge_critical_mark_ids)?.mutate()
        mark?.setTint(Color.WHITE)
        // Layers draw in array order: the tinted badge first, then the white mark over it.
        iconImageView.setImageDrawable(LayerDrawable(arrayOf(background, mark)))
        inlineMessageTextView.setTextColor(color)
    }
}
