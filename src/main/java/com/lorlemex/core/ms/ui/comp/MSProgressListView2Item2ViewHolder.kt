/*
 * Fills one row of the second progress list from a Datum. It sets a label and a FilledBar's fill,
 * color, today marker and single-amount details text, then stores the Datum as the view's tag for
 * the adapter's click handler.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.util.MintFormatUtils

class MSProgressListView2Item2ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {

    fun setup(data:Datum) {
        itemView.findViewById<TextView>(R.id.topLeftProgressLabel).text = data.ui?.data?.topLeft?.toString()
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent(data.ui?.data?.progress?:0.0f)
        // bandColor is parsed from its string form: "1" gives 1, a missing value gives code 3, and
        // a non-integer string throws NumberFormatException.
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillColor(data.ui?.metaData?.bandColor?.toString()?.toInt()?:3)
        // Reads back the color just set, so the second argument is true only when the code is 1,
        // as with bandColor "1", and false for the default 3.
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setShowToday(true, (itemView.findViewById<FilledBar>(R.id.filledBarProgress).fillColor == 1))
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setAnimate(false)
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).reset()

        // Only value1 is shown, formatted without cents; a missing value shows as a formatted 0.0,
        // and a non-numeric one throws NumberFormatException.
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setDetailsText(MintFormatUtils.formatCurrencyNoCents(data.ui?.data?.value1?.toString()?.toDouble()?:0.0))
        // Set last so the tag matches the data just bound; the adapter's click handler casts it
        // back to Datum.
        itemView.tag = data
    }
}
