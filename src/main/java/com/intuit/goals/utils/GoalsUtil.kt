/*
 * Stateless helpers for goal screens: formatting and parsing US dollars, replacing a
 * LinearLayout's content, turning dates into text, and mapping seek bar progress to credit score
 * through CreditScoreSeekBar with a 50 offset. Each call builds a fresh formatter, so calls share
 * no state.
 */
package com.intuit.goals.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.intuit.goals.common.presentation.component.creditscoreseekbar.CreditScoreSeekBar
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
            NumberFormat.getCurrencyInstance(Locale.US).run {
                // With zero fraction digits the cents are rounded away, so 1234.56 formats as
                // $1,235.
                maximumFractionDigits = 0
                currency = Currency.getInstance(Locale.US)
                return format(num)
            }
        }

        fun toDollarFormat(num: Int): String {
            NumberFormat.getCurrencyInstance(Locale.US).run {
                maximumFractionDigits = 0
                currency = Currency.getInstance(Locale.US)
                return format(num)
            }
        }

        fun fromDollarFormat(string: String): Number? {
            NumberFormat.getCurrencyInstance(Locale.US).run {
                maximumFractionDigits = 0
                currency = Currency.getInstance(Locale.US)
                // Any parse failure, such as text without a leading dollar sign, returns 0 rather
                // than null.
                return try {
                    parse(string)
                } catch (e: Exception) {
                    0
                }
            }
        }

        fun setContent(
            layout: LinearLayout,
            @LayoutRes layoutId: Int,
            context: Context?
        ) {
            // Clearing first leaves exactly one inflated child, and passing attachToRoot as false
            // leaves the attaching to addView.
            layout.removeAllViews()
            layout.addView(
                LayoutInflater.from(context).inflate(layoutId, layout as ViewGroup, false)
            )
        }

        fun getCurrentMonthYear(format: String): String {
            return Calendar.getInstance().run {
                SimpleDateFormat(format, Locale.US).format(this.time)
            }
        }

        fun getMonthYear(date: Date): String {
            return SimpleDateFormat("MMM yyyy", Locale.US).format(date)
        }

        fun progressToScore(progress: Int): Int {
            // Shifts by 50 before delegating, so progress 550 reaches CreditScoreSeekBar as 500;
            // scoreToProgress adds the 50 back afterward.
            return CreditScoreSeekBar.progressToScore(progress - 50)
        }

        fun scoreToProgress(score: Int): Int {
            return CreditScoreSeekBar.scoreToProgress(score) + 50
        }
    }
}
