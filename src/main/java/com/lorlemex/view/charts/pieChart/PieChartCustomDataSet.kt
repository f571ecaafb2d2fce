package com.lorlemex.view.charts.pieChart

import android.graphics.PathEffect

import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.lorlemex.shared.R

/**
 * Every entry must be a PieCustomEntry. Both overrides cast unchecked, so any other PieEntry
 * throws, as does null in getEntryIndex.
 */
class PieChartCustomDataSet(
    yVals: MutableList<PieCustomEntry>,
    label: String? = null,
    val borderWidth: Float = 0f,
    val borderColor: Int = R.color.mercury_green_02,
    val borderedLabelSize: Float,
    val regularLabelSize: Float,
    val borderPathEffect: PathEffect = PathEffect(),
) : PieDataSet(yVals, label) {
    /**
     * The index is used by the pie chart to know which piece of the chart it's drawing onto the chart.
     * This is used to determine if the piece has a border around it or not.
     *
     * e - the pie entry to get the index of
     */
    override fun getEntryIndex(e: PieEntry?): Int = (e as PieCustomEntry).index

    /**
     * Returns true if the entry has a border (a border around it in order to be highlighted), false if not.
     *
     * e - the pie entry to check for border
     */
    fun entryHasBorder(e: PieEntry): Boolean {
        // The flag is fixed when the entry is built, not by tap highlighting.
        val entry = e as PieCustomEntry
        return entry.hasBorder
    }
}
