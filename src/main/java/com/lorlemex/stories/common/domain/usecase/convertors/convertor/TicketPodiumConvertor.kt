/*
 * Turns a Bills response into a TicketPodiumModel for a story card, where each bill becomes one
 * TicketPodium entry holding the provider name, a relative due-day phrase, a formatted amount and
 * an icon URL built from the name. convertData dispatches on the runtime type and hands Bills to
 * getTicketPodium, which builds the list and then picks a plural or a single title template from
 * the card config by entry count. The relative-day phrase comes from getDateTextFromDaysBetween:
 * the absolute day count sets the wording and a direct date comparison sets past or future.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.Bills
import com.lorlemex.stories.domain.model.TicketPodium
import com.lorlemex.stories.domain.model.TicketPodiumModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.Util.CurrencyFormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * convert v4/os to display model
 */

class TicketPodiumConvertor @Inject constructor(val context: Context)
    : IConvertor {

    private val DATE_FORMAT = "yyyy-MM-dd"
    /**
     * One parser per instance is reused for every bill, and due dates must be year-month-day
     * strings.
     */
    private val simpleDateFormat : SimpleDateFormat = SimpleDateFormat(DATE_FORMAT)

    override fun convertData(data: Any?, storyCardConfig: StoryCardConfig): TicketPodiumModel? {
        return when (data) {
            is Bills -> {
                getTicketPodium(data, storyCardConfig)
            }
            else -> {
                null
            }
        }
    }

    fun getTicketPodium(billsRes: Bills, storyConfig: StoryCardConfig): TicketPodiumModel {
        val list = mutableListOf<TicketPodium>()
        for (bill in billsRes.bills) {
            val name = bill.provider.name
            val amount = bill.dueAmount
            val dueDate = bill.dueDate

            // Parsing yields midnight of the due day in the default time zone, so a bill due today
            // is already before the current instant taken next.
            val billDate = simpleDateFormat.parse(dueDate)
            val currentDate = Date()
            // Counts whole days between the due date and the start of today. For example, a bill
            // due three days ago gives -3 or 3 depending on argument order, hence the abs below.
            val daysBetween = Days.daysBetween(DateTime(billDate), DateTime().withTimeAtStartOfDay())
            // Distance in days; direction is decided from the dates themselves
            val daysBet = Math.abs(daysBetween.days)
            // Example: a bill due two days from today gives daysBet 2, and the due date is after
            // now, so the "in days" string is filled with 2.
            val dayText = getDateTextFromDaysBetween(daysBet, currentDate, billDate)

            // An empty amount is shown when the formatter returns null.
            val formattedAmount = CurrencyFormatUtils.formatCurrencyWithCents(amount) ?: ""

            // The icon file name is the lowercased provider name with spaces turned into hyphens,
            // so "City Water" fills the base URL template with "city-water.png".
            val merchantUrl = String.format(context.getString(R.string.merchant_icon_base_url),
                    name.toLowerCase().replace(" ", "-") + ".png")
            list.add(TicketPodium(name, dayText, formattedAmount, merchantUrl))
        }
        val ticketPodiumModel = TicketPodiumModel(list, list.size)
        // Every count other than one, zero included, uses the plural template; exactly one entry
        // uses valueSingle, and the title stays unset when the chosen template is absent.
        if (ticketPodiumModel.ticketPodiumList.size != 1) {
            storyConfig.title?.value?.let {
                val titleStr = String.format(it, ticketPodiumModel.numberOfPodiums)
                // The formatted template is turned into display text as HTML.
                ticketPodiumModel.title = TextUtil.getText(titleStr, "html")
            }

        } else {
            storyConfig.title?.valueSingle?.let {
                val titleStr = String.format(it)
                ticketPodiumModel.title = TextUtil.getText(titleStr, "html")
            }

        }
        return ticketPodiumModel
    }



    /**
     * daysBet is never negative, so its size picks the wording, while dueDate.after(date) picks
     * future or past; a bill due yesterday gives 1 and a date before now, so it takes the "day
     * ago" string.
     */
    private fun getDateTextFromDaysBetween(daysBet: Int, date: Date, dueDate: Date): String {
        return when {
            daysBet > 1 -> {
                if (dueDate.after(date)) {
                    String.format(context.getString(R.string.ws_bills_in_days), daysBet)
                } else {
                    String.format(context.getString(R.string.ws_bills_in_past_days_ago), daysBet)
                }
            }
            daysBet == 1 -> {
                if (dueDate.after(date)) {
                    String.format(context.getString(R.string.ws_bills_in_day), daysBet)
                } else {
                    String.format(context.getString(R.string.ws_bills_in_past_day_ago), daysBet)
                }
            }
            else -> {
                // Zero days, meaning the due date falls on today.
                context.getString(R.string.ws_bills_today)
            }
        }
    }
}
