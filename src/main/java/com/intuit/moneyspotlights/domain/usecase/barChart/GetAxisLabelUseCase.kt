/*
 * Turns the date of one chart data point into a one-letter weekday label for a bar-chart axis. It
 * looks up the point by index, parses its yyyy-MM-dd date and formats the weekday in the default
 * locale.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.constants.ChartConstants
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetAxisLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class GetAxisLabelUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase
) : IGetAxisLabelUseCase {
    override fun invoke(spotlight: MoneySpotlight?, index: Int): String {
        // A missing point or a null date produces an empty label.
        val date = getDataPointUseCase(spotlight, index)?.date
        if (date != null) {
            // Formatters are created on each call rather than shared, because SimpleDateFormat is
            // not thread-safe.
            val inputFormat = SimpleDateFormat(
                ChartConstants.MS_DATE_FORMAT,
                Locale.getDefault()
            )
            val outputFormat = SimpleDateFormat(
                ChartConstants.BAR_CHART_DAY_OF_WEEK_FORMAT,
                Locale.getDefault()
            )
            // An unparseable date yields null instead of an exception, so the label ends up empty.
            val time = try {
                inputFormat.parse(date)
            } catch (e: ParseException) {
                null
            }
            // Only the first character is kept, so "Tue" becomes "T"; in English, Tuesday and
            // Thursday share that letter.
            return time?.let { outputFormat.format(it).first().toString() }.orEmpty()
        } else {
            return ""
        }
    }
}
