/*
 * Serializable holder for the chart bars and the month keys aligned with them.
 */
package com.intuit.bpFlow.bills.ccSummary

import androidx.annotation.Keep
import com.github.mikephil.charting.data.BarEntry
import java.io.Serializable

@Keep
class CCSummaryData : Serializable {

    var barDataList: ArrayList<BarEntry>? = null
    var months: ArrayList<Float>? = null

}
