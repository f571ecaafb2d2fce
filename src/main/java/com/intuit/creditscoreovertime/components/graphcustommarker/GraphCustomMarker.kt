/*
 * Shows the tooltip for a highlighted chart entry. refreshContent builds styled text from the
 * score and the description matched in data, then stores a vertical offset from the measured
 * height and clears the cached offset. getOffset rebuilds that offset on its next call, centring
 * the marker horizontally and lifting it above the point. getOffsetForDrawingAtPoint returns that
 * same offset for every position.
 */
package com.intuit.creditscoreovertime.components.graphcustommarker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.intuit.creditscoreovertime.R
import com.intuit.creditscoreovertime.creditscorehistory.graph.models.CreditScoreGraphValue

@SuppressLint("ViewConstructor")
class GraphCustomMarker(
    val data: List<CreditScoreGraphValue>,
    @DrawableRes val tooltipId: Int,
    context: Context,
    layoutResource: Int): MarkerView(context, layoutResource) {

    private val textView: TextView = findViewById(R.id.credit_score_marker_text)
    private var customOffset: MPPointF? = null
    var min = Float.MAX_VALUE
    var max = Float.MIN_VALUE
    /**
     * Vertical offset in pixels, set by refreshContent. It is negative, so the marker is drawn
     * above the point.
     */
    var h: Float = 0F

    // Description of the first data point whose index matches the entry's x position
    private fun findTextFor(index: Float): String {
        for (ix in data.indices) {
            val item = data.getOrNull(ix)
            // Both values are truncated to Int, so an entry at x 3.7 matches an item whose index
            // is 3.0 or 3.9.
            if (item != null && item.index.toInt() == index.toInt()) return item.description
        }
        return ""
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val number = e.y.toInt().toString()
        val subText = "\n${findTextFor(e.x)}"
        // For score 712 the text is a newline, then "712", then a newline and the description.
        // Characters 0..1 get 0.85 size, and 1..4 become bold at 1.5 size.
        val spannableString = SpannableString(""+"\n$number"+subText)
        spannableString.setSpan(RelativeSizeSpan(HALF), 0, 1, 0)
        spannableString.setSpan(RelativeSizeSpan(ONE_HALF), 1, number.length + 1, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 1, number.length + 1, 0)
        textView.setBackgroundResource(tooltipId)
        textView.text = spannableString
        textView.textSize = SMALL_TEXT_SIZE
        super.refreshContent(e, highlight)
        // Read after super.refreshContent, which measures and lays out the view. The result lifts
        // the marker by its own height plus 100 dp.
        h = -(height).toFloat() - Utils.convertDpToPixel(HEIGHT_DELTA)
        // Clearing the cache forces getOffset to rebuild with the new h and the current width.
        customOffset = null
    }

    override fun getOffset(): MPPointF? {
        // Cached until the next refreshContent call.
        if (customOffset == null) {
            // A negative half width centres the marker horizontally on the point.
            customOffset = MPPointF.getInstance(-(width / MIDDLE), h)
        }
        return customOffset
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF? {
        return offset
    }

    private companion object {
        private const val MIDDLE = 2F
        private const val HALF = .85f
        private const val ONE_HALF = 1.5f
        private const val SMALL_TEXT_SIZE = 15F
        private const val HEIGHT_DELTA = 100F
    }

}
