/*
 * Time-based gate: setDuration stores the current time under a key, and isAllowed later checks
 * whether more than noOfDays have passed since then.
 */
package com.lorlemex.util

import android.content.Context
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

object CoolOfPeriodUtil {

    fun isAllowed(context: Context?, coolOfKey: String, noOfDays: Int): Boolean {
       return context?.let {
           // A stored value of -1 means the key was never set, which allows; a null context
           // denies.
           val noOfDaysDiff = MintUserPreference.getInstance(context).getLong(coolOfKey, -1L)
           return@let if (noOfDaysDiff != -1L) {
               val maxCapDurationUI = (context.applicationContext as ApplicationContext)
                   .diffInDays(noOfDaysDiff, System.currentTimeMillis())
               // Strictly greater: with noOfDays 7, a difference of exactly 7 from diffInDays is
               // still blocked.
               maxCapDurationUI > noOfDays
           } else {
               true
           }
       } ?: false
    }

    fun setDuration(context: Context, coolOfKey: String) {
        MintUserPreference.getInstance(context).put(coolOfKey, System.currentTimeMillis())
    }
}
