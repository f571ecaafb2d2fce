/*
 * Pie chart inspector with the Mercury layout and no sector highlighting. It keeps its own list of
 * listeners that receive the selected index on each selection change. updateUI fills the category,
 * amount and percent views from the provider for the selected sector. When the description is
 * empty, it shows placeholder text and hides the percent view.
 */
package com.lorlemex.core.trends.mercury

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lorlemex.core.R
import com.lorlemex.core.comp.PieChart
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.core.trends.v4.SpendingPieChartInspector
import com.lorlemex.data.util.MintFormatUtils
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.math.roundToInt

open class SpendingPieChartInspectorMercury @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    SpendingPieChartInspector(context, attrs, defStyle) {

    interface GraphUpdateListenerMercury {
        fun onSelectionChangeMercury(sectorIndex: Int)
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.pie_chart_inspector_mercury
    }

    /**
     * Each setProvider call with a listener appends it, even one already present, so that listener
     * is notified once per copy; removeAllListeners is the only removal.
     */
    private val graphUpdateListenerListMercury: MutableList<GraphUpdateListenerMercury> =
        ArrayList()

    fun setProvider(
        pieProvider: TxnPieProvider?,
        selectionListener: GraphUpdateListenerMercury?
    ) {
        selectionListener?.run {
            graphUpdateListenerListMercury.add(this)
        }
        setProvider(pieProvider)
    }

    override fun highlightSector(pieProvider: TxnPieProvider?, pieChart: PieChart?) {
        // mercury does not highlight or center a sector on the pie chart
        pieChart?.setHighlightSector(false)
    }

    fun removeAllListeners() {
        graphUpdateListenerListMercury.clear()
    }

    override fun updateListenerOnSelectionChange() {
        for (listener in graphUpdateListenerListMercury) {
            listener.onSelectionChangeMercury(selectedIndex)
        }
    }

    /**
     * Each block first checks that its view exists, so a layout lacking a view just skips that
     * part; a null or empty description is treated as no spending.
     */
    override fun updateUI(sectorDescription: String?) {
        // set category
        if (findViewById<View?>(R.id.pieCategoryView) != null) {
            if (sectorDescription.isNullOrEmpty()) {
                val pieCateogoryView = findViewById<TextView>(R.id.pieCategoryView)
                pieCateogoryView.text =
                    context.getResources().getString(R.string.mintTrends_no_spending)
            } else {
                val pieCateogoryView = findViewById<TextView>(R.id.pieCategoryView)
                pieCateogoryView.text = sectorDescription
            }
        }

        // set amount
        if (findViewById<View?>(R.id.pieAmountView) != null) {
            if (sectorDescription.isNullOrEmpty()) {
                val pieAmountView = findViewById<TextView>(R.id.pieAmountView)
                pieAmountView.text =
                    context.getResources().getString(R.string.mintTrends_no_spending_data_mercury)
            } else {
                val txnPieProvider = pieProvider
                val amount = txnPieProvider?.getAmount(selectedIndex)
                val pieAmountView = findViewById<TextView>(R.id.pieAmountView)
                // With no provider, the amount is null and the text is set to null.
                pieAmountView.text = amount?.let { MintFormatUtils.formatCurrencyNoCents(it) }
            }
        }

        // set percent
        if (findViewById<View?>(R.id.piePercentView) != null) {
            if (sectorDescription.isNullOrEmpty()) {
                val percentView = findViewById<TextView>(R.id.piePercentView)
                percentView.visibility = GONE;
            } else {
                val txnPieProvider =pieProvider
                val percent = txnPieProvider?.getPercent(selectedIndex)
                // Rounds to the nearest whole number, so 37.6 becomes "38".
                val percentText = percent?.roundToInt().toString()
                // "MMM" gives the short month name in the default locale, e.g. "Mar" for a March
                // date with an English locale.
                val simpleDateFormat = SimpleDateFormat("MMM")
                val filterSpec = pieProvider?.buildFilterSpec(selectedIndex)
                // The month comes from the inclusive start of the selected sector's date range.
                val dateOfTxns = filterSpec?.startOfDateRangeInclusive?.time
                val formattedDate = simpleDateFormat.format(dateOfTxns)

                val percentView = findViewById<TextView>(R.id.piePercentView)
                // Restored here because an earlier empty description may have hidden it.
                percentView.visibility = VISIBLE
                val percentOfTextView = findViewById<TextView>(R.id.piePercentView)
                // MessageFormat fills the resource's first placeholder with the percent and its
                // second with the month.
                percentOfTextView.text =
                    MessageFormat.format(
                        context.getResources()
                            .getString(R.string.mintTrends_percent_text),
                        percentText,
                        formattedDate
                    )
            }
        }
    }
}
