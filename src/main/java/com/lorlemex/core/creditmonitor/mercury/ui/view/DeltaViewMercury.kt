/*
 * Renders a signed change as one colored line of text inside a trend view. Each constructor
 * inflates the layout and binds the label through init. setValue then hides the view for null or
 * zero, or else builds the text from a format string and the absolute value, with an optional
 * arrow and a color chosen from the sign and moreIsBetter. appendText adds a suffix in the same
 * color, so it should follow setValue with the same value.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.TrendView
import kotlin.math.abs

class DeltaViewMercury : TrendView {
    /**
     * When true, an arrow is shown even for non-percentage values; percentages always get one.
     */
    var showChangeIcon = false

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
        // Only this constructor starts hidden by applying setValue(null).
        setValue(null)
    }

    override fun init(context: Context?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.mint_trend_view_mercury, this)
        valueTV = findViewById<View>(R.id.mint_trend_label_mercury) as TextView
    }

    override fun setValue(value: Int?) {
        if (value == null || value == 0) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val stringSelector = if (isPercentage) R.string.cs_on_time_percentage else R.string.cs_on_time_value
            // For example, value -3 with displayIcon gives a down triangle before the formatted 3;
            // without an icon the text is just the formatted 3.
            val displayIcon = showChangeIcon || isPercentage
            val icon =
                if (value > 0) if (displayIcon) '\u25B2'.toString() else "" else if (displayIcon) '\u25BC'.toString() else ""
            val valueString = icon + String.format(
                context.getString(stringSelector),
                abs(value).toString()
            )

            val sb = SpannableString(valueString)
            sb.setSpan(
                ForegroundColorSpan(getTextColor(value)),
                0,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            valueTV.text = sb
        }
    }

    /**
     * Value 5 with moreIsBetter false returns the negative color, and value 5 with moreIsBetter
     * true returns the positive one.
     */
    private fun getTextColor(value: Int): Int {
        return if (value > 0) {
            if (moreIsBetter) positiveColor else negativeColor
        } else {
            if (moreIsBetter) negativeColor else positiveColor
        }
    }

    fun appendText(value: Int?, text: String?) {
        if (value == null || value == 0) {
            return
        }

        val sb = SpannableString(text)
        sb.setSpan(
            ForegroundColorSpan(getTextColor(value)),
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        this.valueTV.append(sb)
    }

    /**
     * Colors are read from resources on each access, not cached.
     */
    private val negativeColor: Int
        private get() = ContextCompat.getColor(context, R.color.mercury_pink_01)

    private val positiveColor: Int
        private get() = ContextCompat.getColor(context, R.color.mercury_green_02)
}
