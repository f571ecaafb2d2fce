/*
 * Builds a two-column chart model from a net worth change. The delta and percent are copied and
 * formatted, and the first two change entries become the previous and current column values. Their
 * dates are re-rendered from yyyy-MM-dd as month and day. The sign combination of those two values
 * then selects the diff color, the primary-color flag, the secondary-text flag and the top-padding
 * flag. convertData handles only NetworthChange and returns null otherwise.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.NetworthChange
import com.lorlemex.stories.domain.model.ColorForDiff
import com.lorlemex.stories.domain.model.ColumnGraphModel
import com.nordeLio.Util.CurrencyFormatUtils
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class Mint3DGraphConvertor @Inject constructor(val context: Context) : IConvertor {

    /**
     * This display pattern uses the default locale for month names, while weeklyDateFormat parses
     * input with the US locale.
     */
    private val dateFormatWeekly = SimpleDateFormat("MMM dd")
    private val DATE_FORMAT = "yyyy-MM-dd"
    val weeklyDateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)


    override fun convertData(data: Any?, storyCardConfig: StoryCardConfig): ColumnGraphModel? {
        return when (data) {
            is NetworthChange -> {
                geNetWorthColumnChart(data)
            }
            else -> null
        }
    }

    fun geNetWorthColumnChart(networthChange: NetworthChange): ColumnGraphModel {
        val model = ColumnGraphModel()
        model.deltaValue = networthChange.delta
        // The absolute value is formatted so the amount text carries no sign, and the color flags
        // below convey direction instead.
        model.deltaAmount =
            CurrencyFormatUtils.formatCurrencyNoCents(Math.abs(model.deltaValue)) ?: ""
        model.percentage = networthChange.percent
        // toLong drops any fraction, so a percent of 12.7 is shown as "12%".
        model.percentageTxt = model.percentage.toLong().toString() + "%"
        val change = networthChange.change
        // Only the first two entries (previous and current) are shown
        if (change.size >= 2) {
            model.previousMonthValue = change[0].amount
            model.previousMonthAmount =
                CurrencyFormatUtils.formatCurrencyNoCents(model.previousMonthValue) ?: ""
            model.currentMonthValue = change[1].amount
            model.currentMonthAmount =
                CurrencyFormatUtils.formatCurrencyNoCents(model.currentMonthValue) ?: ""
            model.previousMonthDate =
                dateFormatWeekly.format(weeklyDateFormat.parse(change[0].date))
            model.currentMonthDate =
                dateFormatWeekly.format(weeklyDateFormat.parse(change[1].date))
        }
        // The four branches cover every sign combination of the two values. Equal values count as
        // a reduction, so previous 100 and current 100 gives NEGATIVE without the primary color.
        if (model.previousMonthValue >= 0 && model.currentMonthValue >= 0) {
            if (model.previousMonthValue >= model.currentMonthValue) {
                // Both positive but data is reduced
                model.usePrimaryColor = false
                model.colorForDiff = ColorForDiff.NEGATIVE
            } else {
                //Both positive and delta is positive
                model.usePrimaryColor = true
                model.colorForDiff = ColorForDiff.POSITIVE
            }
        } else if (model.previousMonthValue < 0
            && model.currentMonthValue < 0
        ) {
            // For example, previous -50 and current -80 satisfies -50 >= -80, which selects
            // SECONDARY. Previous -80 and current -50 takes the else branch.
            if (model.previousMonthValue >= model.currentMonthValue) {
                //Both negative but data is increased
                model.usePrimaryColor = false
                model.colorForDiff = ColorForDiff.SECONDARY
            } else {
                //Both negative and delta is negative
                model.usePrimaryColor = true
                model.colorForDiff = ColorForDiff.NEGATIVE
                model.useSecondaryText = true
            }
            // Extra top padding is set in every branch where at least one of the two values is
            // negative.
            model.extraPaddingFromTop = true
        } else if (model.previousMonthValue >= 0
            && model.currentMonthValue < 0
        ) {
            //Negative delta
            model.usePrimaryColor = false
            model.colorForDiff = ColorForDiff.NEGATIVE
            model.extraPaddingFromTop = true
        } else if (model.previousMonthValue < 0
            && model.currentMonthValue >= 0
        ) {
            //Positive delta
            model.usePrimaryColor = true
            model.colorForDiff = ColorForDiff.NEGATIVE
            // This is the mixed-sign case where the value rises from negative to zero or above; it
            // also gets the extra top padding.
            model.extraPaddingFromTop = true
        }
        return model
    }

}
