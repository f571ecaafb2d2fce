/*
 * Draws the chart's tap marker: a label with the tapped date, or a today text for the last x
 * value, above a triangle pointer. It also moves a separate scrubber view onto the tapped point.
 * The chart library calls refreshContent with the selected entry, which sets the text and isToday,
 * and then calls getOffsetForDrawingAtPoint to place the marker. The horizontal offset keeps the
 * marker inside the chart width, while the vertical offset depends on isToday.
 */
package com.lorlemex.herographs.overviewgraph.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graph.MercuryLineChartDataSet
import java.text.SimpleDateFormat

/**
 * Marker to display upon tapping over the graph.
 */
class GraphCustomMarker(context: Context, layoutResource: Int,
                        private val scrubberAnimationView: View,
                        private val scrubberDrawable: Drawable,
                        private val xMaxValue: Float,
                        private val lineChartView: View,
                        private val isZeroState: Boolean) : MarkerView(context, layoutResource) {
    companion object {
        const val TIP_SCRUBBER_DISTANCE = 15
        /**
         * Minimum number of pixels kept between the marker and either edge of the chart view.
         */
        const val SIDE_PADDING = 10
    }

    /**
     * Set only outside zero state, so in zero state it keeps its previous value.
     */
    private var isToday: Boolean = false //variable to check if selected value is "TODAY"
    private val dateMonthFormat = SimpleDateFormat("MMM dd, yyyy")

    override fun refreshContent(entry: Entry, highlight: Highlight) {
        if (isZeroState) {
            findViewById<TextView>(R.id.hero_graph_marker_text).visibility = View.GONE
            findViewById<ImageView>(R.id.triangle).visibility = View.GONE
        } else {
            val date = MercuryLineChartDataSet.dateFromX(entry.x)
            // Exact float comparison, so only an entry whose x equals xMaxValue gets the today
            // text.
            if (entry.x == xMaxValue) {
                isToday = true
                findViewById<TextView>(R.id.hero_graph_marker_text)?.setText(context.getString(R.string.hero_graph_marker_today_text))
            } else {
                isToday = false
                findViewById<TextView>(R.id.hero_graph_marker_text)?.setText(dateMonthFormat.format(date))
            }
        }
        super.refreshContent(entry, highlight)
    }

    //we need to override this method so we can provide the offset
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val yOffset = getYOffset(posX, posY)
        return MPPointF.getInstance(getXOffset(posX), yOffset)
    }

    private fun getYOffset(posX: Float, posY: Float): Float {
        // Centers the scrubber view on the tapped point as a side effect; width / 2 and height / 2
        // are integer divisions.
        scrubberAnimationView.x = posX - scrubberAnimationView.width / 2
        scrubberAnimationView.y = posY - scrubberAnimationView.height / 2
        // The marker is drawn at the point plus this offset, so -posY puts its top at the chart's
        // top. For today it sits above the point: with height 60 and intrinsicHeight 40, the
        // offset is -60 - (20 + 15) = -95.
        return if (!isToday) {
            -posY
        } else {
            -1 * height.toFloat() - (scrubberDrawable.intrinsicHeight / 2 + TIP_SCRUBBER_DISTANCE)
        }
    }

    private fun getXOffset(posX: Float): Float {
        val graphWidth = lineChartView.measuredWidth
        // By default the marker is centered horizontally on the point.
        var xOffset = -width.toFloat() / 2.0f

        // Don't let the marker go off the screen left
        findViewById<ImageView>(R.id.triangle).left = (width.toFloat() / 2.0f - (findViewById<ImageView>(R.id.triangle).measuredWidth.toFloat() / 2.0f)).toInt()
        findViewById<ImageView>(R.id.triangle).top = findViewById<ImageView>(R.id.triangle).top - 1
        // Example: posX 30 and width 100 give 30 - 50 = -20 < 10, so xOffset becomes -20 and the
        // marker's left edge sits at 10. The triangle's left becomes 20 minus half its width,
        // which keeps it under the point.
        if (posX + xOffset < SIDE_PADDING) {
            xOffset = -posX + SIDE_PADDING.toFloat() //recalculate since we're too far left
            findViewById<ImageView>(R.id.triangle).left = (posX - SIDE_PADDING.toFloat() - findViewById<ImageView>(R.id.triangle).measuredWidth.toFloat() / 2.0f).toInt()
            findViewById<ImageView>(R.id.triangle).right = findViewById<ImageView>(R.id.triangle).left + findViewById<ImageView>(R.id.triangle).measuredWidth
        }
        //we also need to check if we're popping our tip off the screen to the right
        else if (posX + width + xOffset > graphWidth - SIDE_PADDING) {
            xOffset = graphWidth - posX - width - SIDE_PADDING // recalculate, we're off the right side
            findViewById<ImageView>(R.id.triangle).left = -(graphWidth - posX - width.toFloat()).toInt()
            findViewById<ImageView>(R.id.triangle).right = findViewById<ImageView>(R.id.triangle).left + findViewById<ImageView>(R.id.triangle).measuredWidth
        }
        // Runs after every branch, so the triangle always stays exactly its measured width wide.
        findViewById<ImageView>(R.id.triangle).right = findViewById<ImageView>(R.id.triangle).left + findViewById<ImageView>(R.id.triangle).measuredWidth
        return xOffset
    }

}
