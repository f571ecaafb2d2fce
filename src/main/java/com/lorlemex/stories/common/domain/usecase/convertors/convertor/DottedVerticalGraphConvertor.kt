/*
 * Turns a TotalSpend into a MultiSliderModel for a bar graph. Each spend detail becomes one item
 * holding its percent, its amount formatted without cents, and a short weekday label taken from
 * its fromDate. Percents are then rescaled so that the largest bar is 100. The title and bottom
 * text are built from format strings in the card config. Any other input type gives null.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.SpendDetails
import com.lorlemex.stories.data.v4os.model.TotalSpend
import com.lorlemex.stories.domain.model.MultiSliderItem
import com.lorlemex.stories.domain.model.MultiSliderModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.Util.CurrencyFormatUtils
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class DottedVerticalGraphConvertor @Inject constructor(val context: Context) : IConvertor {

    private val DATE_FORMAT = "yyyy-MM-dd"
    /**
     * No locale is given, so parsing uses the device's default locale.
     */
    private val simpleDateFormat = SimpleDateFormat(DATE_FORMAT)

    override fun convertData(data: Any?, storyCardConfig: StoryCardConfig): MultiSliderModel? {
        return if (data is TotalSpend) getSpendingListInfo(data, storyCardConfig)
        else null
    }

    fun getSpendingListInfo(
        totalSpend: TotalSpend,
        storyConfig: StoryCardConfig
    ): MultiSliderModel {
        val spendingL1 = MultiSliderModel()
        val list: ArrayList<MultiSliderItem> = ArrayList()
        // The running maximum starts at zero, so if every percent is zero or negative the rescale
        // below is skipped.
        var maxPercentage = 0.0
        totalSpend.spendDetails.forEach { item: SpendDetails ->
            val multiListItem = MultiSliderItem()
            multiListItem.progressPercentage = item.percent
            if (multiListItem.progressPercentage > maxPercentage) {
                maxPercentage = multiListItem.progressPercentage
            }
            multiListItem.value = CurrencyFormatUtils.formatCurrencyNoCents(item.amount)
            multiListItem.title = getDayFromDate(item.fromDate)
            list.add(multiListItem)
        }

        list.forEach {
            // For example, percents 20, 40 and 10 give a max of 40 and become 50, 100 and 25.
            // Values stay unchanged when the max is not above zero.
            it.progressPercentage = if (maxPercentage > 0.0) (it.progressPercentage / maxPercentage) * 100 else it.progressPercentage
        }
        spendingL1.values = list
        storyConfig.title?.value?.let {
            // The config title is a format string whose placeholder receives the total, formatted
            // without cents.
            val title = String.format(it, CurrencyFormatUtils.formatCurrencyNoCents(totalSpend.total))
            spendingL1.title = TextUtil.getText(title, "html")
        }
        storyConfig.labels["labelPositive"]?.let {
            val bottomText = String.format(it, "Jan", "$1500")
            spendingL1.bottomTitle = TextUtil.getText(bottomText, "html")
        }
        spendingL1.showAllAmount = true
        return spendingL1
    }

    fun getDayFromDate(dateString : String) : String {
        try {
            val dt = DateTime(simpleDateFormat.parse(dateString))
            // This yields the short weekday name in the default locale, such as "Mon" in English.
            return dt.dayOfWeek().getAsShortText(Locale.getDefault())
        } catch (ex : Exception) {
            // A date that cannot be parsed gives an empty label instead of an error.
            return ""
        }
    }
}
