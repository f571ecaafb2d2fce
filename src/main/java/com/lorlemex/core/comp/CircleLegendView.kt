/*
 * Legend that shows up to maxRows pie-slice entries in two columns, each row holding a swatch
 * tinted with the slice's start color and its title. Each call rebuilds the legend from scratch,
 * and a null provider leaves it empty.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R

class CircleLegendView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) : LegendView(context, attrs, defStyle) {

    /**
     * {@inheritDoc}
     */
    public override fun setPieProvider(pieProvider: PieChart.PieProvider?) {
        val inflater: LayoutInflater = LayoutInflater.from(getContext())
        // Clears earlier rows so repeated calls replace the legend instead of adding to it.
        removeAllViews()
        var ll: View
        if (pieProvider != null) {
            ll = inflater.inflate(R.layout.overview_double_column_legend, this, false)
            // Caps the rows, so maxRows 6 with 4 slices gives 4 rows and with 9 slices gives 6.
            var rowCount: Int = Math.min(maxRows, pieProvider.count)
            for (i in 0..rowCount - 1) {
                val row: View = inflater.inflate(R.layout.overview_legend_row_mercury, this, false)
                val icon: View = row.findViewById<View>(R.id.legend_row_icon)
                val shape: Drawable = icon.getBackground()
                // MULTIPLY blends the slice color with the swatch background.
                shape.setColorFilter(pieProvider.getStartColor(i), PorterDuff.Mode.MULTIPLY)
                icon.setBackground(shape)
                var tv: TextView = row.findViewById<TextView>(R.id.legend_row_title)
                tv.text = pieProvider.getTitle(i)
                if (legendListener != null) {
                    // The index tag lets the shared legend listener tell which row was tapped;
                    // rows get no listener when none is set.
                    row.setTag(i)
                    InstrumentationCallbacks.setOnClickListenerCalled(row, legendListener)
                }
                // Rows alternate between columns, so with 5 rows indices 0, 2 and 4 go left and 1
                // and 3 go right.
                if (i % 2 == 0) {
                    val container: LinearLayout = ll.findViewById<LinearLayout>(R.id.leftColumn)
                    container.addView(row)
                } else {
                    val container: LinearLayout = ll.findViewById<LinearLayout>(R.id.rightColumn)
                    container.addView(row)
                }
            }
            // The two-column container is attached only after all rows are in it.
            addView(ll)
        }
    }
}
