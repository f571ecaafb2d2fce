package com.lorlemex.core.account

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Turns an x index into a three-letter uppercase month name.
 */
internal class MonthAxisFormatter(private val months: ArrayList<Float>?): IAxisValueFormatter {

  override fun getFormattedValue(value: Float, axis: AxisBase?): String {
    // The value is truncated to an index, and the stored float is the month number. A value of -1
    // yields an empty label.
    val month = months!![value.toInt()].toInt()
    val monthString: String = if(month!=-1) {
       // % 12 keeps within the first twelve names. For example, 13 gives the second month. Names
       // shorter than three characters are used whole.
       DateFormatSymbols().months[month % 12].take(3).uppercase(Locale.getDefault())
  } else ""
    return monthString
    }

}
