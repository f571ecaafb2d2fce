/*
 * Lays out label and value pairs as rows in a LinearLayout, each row inflated from a row item
 * layout with a divider inflated above it.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.TableRow

class TableView : LinearLayout {
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * The one- and two-argument constructors pass null attributes and a zero default style to the
     * three-argument constructor.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    fun initializeTable(tableRows: List<TableRow>?) {
        // Clearing first makes each call replace the table rather than append to it; a null or
        // empty list leaves the table empty.
        removeAllViews()
        if (tableRows?.isNotEmpty() == true) {
            tableRows.forEach {
                // Both layouts are inflated with attachToRoot false so that addView sets the
                // order: 3 rows give 6 children, in the order divider, row, divider, row, divider,
                // row.
                val divider =
                    LayoutInflater.from(context).inflate(R.layout.divider, this, false)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.row_item, this, false)
                val label = view.findViewById<TextView>(R.id.tvLabel)
                val value = view.findViewById<TextView>(R.id.tvValue)
                label.text = it.label
                value.text = it.value
                addView(divider)
                addView(view)
            }
        }
    }
}
