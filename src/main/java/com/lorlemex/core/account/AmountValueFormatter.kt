/*
 * Labels bar values as whole-dollar amounts with a "$" symbol; a value exactly equal to zero gets
 * an empty label, so empty months show no text.
 */
package com.lorlemex.core.account

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.intuit.bpFlow.shared.BillRenderUtils

internal object AmountValueFormatter : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return if(value.compareTo(0f)!=0) BillRenderUtils.formatAmountAsInteger(value.toDouble(), "$") else ""
    }

}
