/*
 * Helpers for the goals screens that format and parse whole-dollar amounts, animate a text or
 * progress value between two integers, and color the status bar by application mode. Each animator
 * runs one ValueAnimator whose per-frame listener writes into the given view. The text animator
 * goes through the integer formatter, so every frame shows a rounded dollar string.
 */
package com.intuit.goals.utility

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.shared.R
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class GoalsUtil {
    companion object {
        /**
         * Fifty years in months: 50 * 12 = 600.
         */
        val monthsIn50years = 50 * 12
        fun toDollarFormat(num: Double): String {
            // The pattern comes from the default locale and only the currency is forced to USD, so
            // with zero fraction digits 1234.6 prints as "$1,235" in a US locale.
            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = 0
            format.setCurrency(Currency.getInstance(Locale.US))
            return format.format(num)
        }

        fun toDollarFormat(num: Int): String {
            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = 0
            format.setCurrency(Currency.getInstance(Locale.US))
            return format.format(num)
        }

        /**
         * Parses with the same default-locale pattern, so "$1,234" gives 1234 in a US locale, and
         * a parse failure yields 0 instead of an exception.
         */
        fun fromDollarFormat(string: String): Number? {
            val format = NumberFormat.getCurrencyInstance()
            format.maximumFractionDigits = 0
            format.setCurrency(Currency.getInstance(Locale.US))
            return try {
                format.parse(string)
            } catch (e: Exception) {
                0
            }
        }

        fun animateDollarTextView(initialValue: Int, finalValue: Int, textview: TextView, duration: Long = 500) {
            val valueAnimator = ValueAnimator.ofInt(initialValue, finalValue)
            valueAnimator.setDuration(duration)
            valueAnimator.addUpdateListener {
                // ofInt produces Int values, so the cast holds on every frame.
                textview.text = GoalsUtil.toDollarFormat(valueAnimator.animatedValue as Int)
            }
            valueAnimator.start()
        }

        fun animateProgressBar(initialValue: Int, finalValue: Int, progressBar: ProgressBar, duration: Long = 500) {
            val valueAnimator = ValueAnimator.ofInt(initialValue, finalValue)
            valueAnimator.setDuration(duration)
            valueAnimator.addUpdateListener {
                progressBar.progress = valueAnimator.animatedValue as Int
            }
            valueAnimator.start()
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun setStatusBarColor(activity: Activity, window: Window?) {
            // Without a window the status bar is left as it is.
            if (window == null)
                return
            // The status bar color only shows when the window draws system bar backgrounds and the
            // translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (ApplicationMode.getInstance(activity).isV4()) {
                // The light status bar flag, which gives dark icons, needs API 23, so older
                // versions get gray2 instead of the v4 color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.statusBarColor = ContextCompat.getColor(activity, R.color.status_bar_color_v4)
                    val decorView = window.decorView
                    // Assigning systemUiVisibility replaces any flags set earlier, leaving only
                    // the light status bar flag.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.statusBarColor = ContextCompat.getColor(activity, R.color.gray2)
                }
            } else {
                window.statusBarColor = activity.resources.getColor(R.color.status_bar_color)
            }
        }
    }
}
