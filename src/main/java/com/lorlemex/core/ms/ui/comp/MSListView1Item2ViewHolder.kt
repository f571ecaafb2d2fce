/*
 * Binds one Datum to an ms_list_view_1_item_2 row: two labels, a band-colored second line and one
 * value column, with the Datum kept in the tag for the adapter's click handler.
 */
package com.lorlemex.core.ms.ui.comp

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum

class MSListView1Item2ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Captured at construction, before any setup recolors the view, so it holds the layout's own
     * colors for rows without a band color.
     */
    private val defaultR1C0Colors = itemView.findViewById<TextView>(R.id.r1_c0).textColors

    fun setup(data: Datum) {
        itemView.findViewById<TextView>(R.id.r0_c0).text = data.ui?.data?.r0C0?.toString()
        itemView.findViewById<TextView>(R.id.r1_c0).text = data.ui?.data?.r1C0?.toString()
        val bandColor = data.ui?.metaData?.bandColor?.toString()
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise; a null or empty value restores the default color.
        if (!bandColor.isNullOrEmpty())
            itemView.findViewById<TextView>(R.id.r1_c0).setTextColor(Color.parseColor(bandColor))
        else
            itemView.findViewById<TextView>(R.id.r1_c0).setTextColor(defaultR1C0Colors)
        itemView.findViewById<TextView>(R.id.r0_1_c1).text = data.ui?.data?.r01C1?.toString()
        itemView.tag = data
    }
}
