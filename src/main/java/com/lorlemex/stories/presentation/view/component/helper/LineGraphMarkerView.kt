/*
 * Draws the value bubble for a point on an MPAndroidChart line chart. refreshContent records the
 * entry's icon and whether its data flag is true, then restyles the text.
 * getOffsetForDrawingAtPoint reads that state to center the bubble and lift it above the point,
 * less for flagged entries.
 */
package com.lorlemex.stories.presentation.view.component.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.lorlemex.stories.R

class LineGraphMarkerView(context: Context) :
    MarkerView(context, R.layout.layout_graph_marker_view) {
    private var icon: Drawable? = null
    /**
     * Set by refreshContent and read by getYOffset, so the offset follows the most recently
     * refreshed entry.
     */
    private var isHighligted = false
    override fun refreshContent(entry: Entry, highlight: Highlight) {
        icon = entry.icon
        // Only a Boolean true takes the highlighted branch; null, false or any other object gets
        // the plain style.
        when (entry.data) {
            true -> {

                findViewById<TextView>(R.id.graphMarkerText).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.graphMarkerText).setBackgroundResource(R.drawable.ic_triangle_new)
                isHighligted = true
            }
            else -> {
                findViewById<TextView>(R.id.graphMarkerText).setTextColor(Color.BLACK)
                // Resource 0 clears a triangle left by an earlier highlighted entry on this reused
                // view.
                findViewById<TextView>(R.id.graphMarkerText).setBackgroundResource(0)
                isHighligted = false
            }
        }

        // y is truncated, not rounded: 72.9 shows as "72".
        findViewById<TextView>(R.id.graphMarkerText).text = entry.y.toInt().toString()

        findViewById<TextView>(R.id.graphMarkerText).invalidate()

        super.refreshContent(entry, highlight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF? {
        val yOffset = getYOffset(posX, posY)
        val xOffset = getXOffset(posX)
        return MPPointF.getInstance(xOffset, yOffset)
    }

    private fun getYOffset(posX: Float, posY: Float): Float {

        val iconHeight = icon?.intrinsicHeight ?: 0
        // With height 60, icon height 20 and offset integer 8, this gives -60 - (10 + 8) = -78,
        // and the highlighted form gives -62, 16 px lower; a null icon counts as 0.
        var beforeOffset = (-height).toFloat() - (iconHeight / 2 + context.resources.getInteger(
            R.integer.cs_score_line_graph_offset
        ))
        if(isHighligted){
            beforeOffset = (-height).toFloat() - (iconHeight / 2 - context.resources.getInteger(
                R.integer.cs_score_line_graph_offset
            ))
        }
        return beforeOffset
    }

    private fun getXOffset(posX: Float): Float {
        // Integer halving: width 101 gives -50.
        return (-(width / 2)).toFloat()
    }
}
