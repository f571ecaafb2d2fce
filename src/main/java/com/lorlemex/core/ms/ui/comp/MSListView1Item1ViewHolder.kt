/*
 * Binds one Datum to an ms_list_view_1_item_1 row: five TextViews get values from data.ui.data,
 * the amount column is formatted as currency, and pending items are dimmed. The Datum is kept in
 * the row's tag for the adapter's click handler.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.util.MintFormatUtils

class MSListView1Item1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setup(data: Datum) {
        // Both branches set the colors because a recycled row keeps the colors of its previous
        // item.
        if (data.ui?.metaData?.isPending == true) {
            itemView.findViewById<TextView>(R.id.r0_c1)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_gray))
            itemView.findViewById<TextView>(R.id.r0_1_c2)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_gray))
        } else {
            itemView.findViewById<TextView>(R.id.r0_c1)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.charcoal_gray))
            itemView.findViewById<TextView>(R.id.r0_1_c2)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.charcoal_gray))
        }

        itemView.findViewById<TextView>(R.id.r0_c0).text = data.ui?.data?.r0C0?.toString()
        itemView.findViewById<TextView>(R.id.r1_c0).text = data.ui?.data?.r1C0?.toString()
        itemView.findViewById<TextView>(R.id.r0_c1).text = data.ui?.data?.r0C1?.toString()
        itemView.findViewById<TextView>(R.id.r1_c1).text = data.ui?.data?.r1C1?.toString()
        itemView.findViewById<TextView>(R.id.r0_1_c2).text =
            MintFormatUtils.formatCurrencyNoCents(data.ui?.data?.r01C2?.toString()?.toDoubleOrNull() ?: 0.0)
        itemView.tag = data
    }
}
