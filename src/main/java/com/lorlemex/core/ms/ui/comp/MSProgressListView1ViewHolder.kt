/*
 * Fills one progress row from a Datum: a label, plus a FilledBar whose fill, color and details
 * text come from the item's ui data. It then stores the item as the view's tag so the adapter's
 * click handler can read it.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.util.MintFormatUtils

class MSProgressListView1ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {

    fun setup(data:Datum) {
        itemView.findViewById<TextView>(R.id.topLeftLabel).text = data.ui?.data?.label?.toString()
        // If the ui data or the progress is missing, the bar gets a fill of 0.0f; animation is
        // switched off before reset is called.
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent(data.ui?.data?.progress?:0.0f)
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setFillColor(getColorCode(data.ui?.metaData?.performanceStatus))
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setAnimate(false)
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).reset()

        val value1 = MintFormatUtils.formatCurrencyNoCents(data.ui?.data?.value1?.toString()?.toDouble()?:0.0)
        val value2 = MintFormatUtils.formatCurrencyNoCents(data.ui?.data?.value2?.toString()?.toDouble()?:0.0)
        itemView.findViewById<FilledBar>(R.id.filledBarProgress).setDetailsText("$value1 of $value2")
        // Set last so the tag matches the data just bound; the adapter's click listener casts it
        // back to Datum.
        itemView.tag = data
    }


    // Maps a performance status to a FilledBar fill color code
    private fun getColorCode(performanceStatus:String?):Int {
        // For example, "WARNING" returns 2 and "UNDER" returns 3, while null or any unlisted
        // status falls to else and gets 1, the same code as "OVER".
        return when (performanceStatus) {
            "WARNING" -> {
                2
            }
            "OVER" -> {
                1
            }
            "UNDER" -> {
                3
            }
            else -> {
                1
            }
        }
    }

}
