/*
 * Static helpers that open another app or fall back to a browser URL, format nullable dates as
 * strings, and pick the current tax year. Date formatting returns DEFAULT_DATE when the date is
 * null or when formatting throws. getTaxYear prefers the year from the remote config when its
 * response is available.
 */
package com.lorlemex.refundTracker.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorlemex.config.modules.RefundTrackerCaaSConfig
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RefundTrackerUtils {
    companion object {
        /**
         * Returned by both date formatters when the date is null or when formatting throws.
         */
        const val DEFAULT_DATE = "--/--/--"
        const val TAX_YEAR_OFFSET = 1
        const val TURBOTAX = "com.intuit.turbotax.mobile"
        const val TURBOTAX_URL = "https://www.taxapp.example/"

        fun openApp(
            context: Context,
            packageName: String,
            url: String,
            toastMessage: String? = null
        ) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and the null result routes to the browser with the given url and
            // toast text.
            var launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(
                packageName
            )?.apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            if (launchIntent == null) {
                openWebBrowser(context, url, toastMessage)
            } else {
                context.startActivity(launchIntent)
            }
        }

        fun openWebBrowser(
            context: Context?,
            url: String?,
            toastMessageString: String? = null
        ) {
            safeLet(context, url) { cont, link ->
                val uri = Uri.parse(link)
                CommonUtil.launchWebUrlBrowser(cont, uri, toastMessageString)
            }
        }


        /**
         * Locale.US keeps the digits and separators independent of the device locale; with the
         * default pattern the result is two-digit month/day/two-digit year, and an invalid pattern
         * throws IllegalArgumentException, which yields DEFAULT_DATE.
         */
        fun getRefundDate(date: Date?, format: String = "MM/dd/yy"): String? {
            return try {
                if (date != null) {
                    SimpleDateFormat(format, Locale.US).format(date)
                } else {
                    DEFAULT_DATE
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
                DEFAULT_DATE
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
                DEFAULT_DATE
            }

        }

        /**
         * The pattern gives the full month name, an unpadded day and a four-digit year, such as
         * "March 5, ..." with the year appended.
         */
        fun getDeadlineDate(date: Date?): String? {
            return try {
                if (date != null) {
                    SimpleDateFormat("MMMM d, yyyy", Locale.US).format(date)
                } else {
                    DEFAULT_DATE
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
                DEFAULT_DATE
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
                DEFAULT_DATE
            }

        }

        fun getTaxYear(): Int {
            // The default is the previous calendar year, so during calendar year N the tax year is
            // N-1.
            var taxYear = Calendar.getInstance().get(Calendar.YEAR) - 1
            // The response is checked before it is read, and a null currentTaxYear keeps the
            // calendar-based default.
            if (RefundTrackerCaaSConfig.isResponseInitialized()) {
                RefundTrackerCaaSConfig.response.constants.currentTaxYear?.let {
                    taxYear = it
                }
            }
            return taxYear

        }

    }

}
