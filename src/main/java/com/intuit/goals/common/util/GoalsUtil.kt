/*
 * Static helpers for goal screens: whole-dollar US currency formatting and parsing, month and year
 * strings, credit-score seek bar offset conversion, mapping providers to GraphQL input builders,
 * and mapping status strings. Every member sits in the companion object, so callers need no
 * instance. Each formatter builds a fresh NumberFormat or SimpleDateFormat per call.
 */
package com.intuit.goals.common.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.LayoutRes

import com.intuit.goals.apollo.type.DebtAccountProviderInput
import com.intuit.goals.apollo.type.SavingsAccountProviderInput
import com.intuit.goals.common.presentation.component.creditscoreseekbar.CreditScoreSeekBar
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.util.safeLet

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale

class GoalsUtil {

    companion object {
        const val MAX_PROGRESS = 1550

        const val MONTHS_IN_50_YEARS = 600

        fun toDollarFormat(num: Double): String {
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            // Zero fraction digits rounds to whole dollars, so 1234.56 becomes "$1,235" under
            // NumberFormat's default half-even rounding.
            format.maximumFractionDigits = 0
            format.currency = Currency.getInstance(Locale.US)
            return format.format(num)
        }

        fun toDollarFormat(num: Int): String {
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            format.maximumFractionDigits = 0
            format.currency = Currency.getInstance(Locale.US)
            return format.format(num)
        }

        @JvmName("toDollarFormatReceiver")
        fun Int.toDollarFormat(): String = toDollarFormat(this)

        fun fromDollarFormat(string: String): Number? {
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            format.maximumFractionDigits = 0
            format.currency = Currency.getInstance(Locale.US)
            // Parsing expects the "$" prefix, so "$1,500" gives 1500 while "1500" fails. Any
            // failure yields 0 rather than null, so this never actually returns null.
            return try {
                format.parse(string)
            } catch (e: Exception) {
                0
            }
        }

        fun setContent(layout: LinearLayout, @LayoutRes layoutId: Int, context: Context?) {
            // Clearing first keeps at most one inflated child in the layout.
            layout.removeAllViews()
            //Add the new created view to the parent viewgroup
            layout.addView(LayoutInflater.from(context).inflate(layoutId, layout, false))
        }

        fun getCurrentMonthYear(format: String): String {
            // Formats the current device time with the caller's pattern and US month names.
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat(format, Locale.US)
            return simpleDateFormat.format(calendar.time)
        }

        fun getMonthYear(date: Date): String {
            val simpleDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
            return simpleDateFormat.format(date)
        }

        fun getExpandedMonthYear(cal: Calendar): String {
            val thisMonth = cal.getDisplayName(Calendar.MONTH, Calendar.MONTH, Locale.ENGLISH)
            val thisYear = cal.get(Calendar.YEAR)
            return "$thisMonth $thisYear"
        }

        fun progressToScore(progress: Int): Int {
            // App progress is offset by 50 from the seek bar's progress, so app progress 50 maps
            // to seek bar progress 0; scoreToProgress adds the 50 back.
            return CreditScoreSeekBar.progressToScore(progress - 50)
        }

        fun scoreToProgress(score: Int): Int {
            return CreditScoreSeekBar.scoreToProgress(score) + 50
        }

        fun toSavingsProviderInput(provider: Provider): SavingsAccountProviderInput? =
            safeLet(provider.id, provider.type) { providerId, providerType ->
                SavingsAccountProviderInput.builder()
                    .id(providerId)
                    .type(providerType)
                    .build()
            }

        /**
         * The id string goes through toLongOrNull, so a non-numeric id such as "abc" becomes null
         * before reaching safeLet, whereas the savings input passes the id string unchanged.
         */
        fun Provider.toDebtProviderInput(): DebtAccountProviderInput? =
            safeLet(id?.toLongOrNull(), type) { providerId, providerType ->
                DebtAccountProviderInput.builder()
                    .id(providerId)
                    .type(providerType)
                    .build()
            }

        fun toStatus(status: String): UserGoalStatus {
            // Matching is exact and case-sensitive: "paused" or any unlisted string falls through
            // to UNKNOWN, the same result as the explicit "UNKNOWN" case.
            return when(status) {
                "PAUSED" -> UserGoalStatus.PAUSED
                "UNTRACKED" -> UserGoalStatus.UNTRACKED
                "ONTRACK" -> UserGoalStatus.ONTRACK
                "MET" -> UserGoalStatus.MET
                "UNKNOWN" -> UserGoalStatus.UNKNOWN
                "SETUPINCOMPLETE" -> UserGoalStatus.SETUPINCOMPLETE
                "COMPLETED" -> UserGoalStatus.COMPLETED
                "BEHIND" -> UserGoalStatus.BEHIND
                else -> UserGoalStatus.UNKNOWN
            }
        }
    }
}
