/*
 * Subclasses supply a preference key and a duration in days. setCoolOffPeriod stores an end
 * timestamp, and isInCoolOffPeriod compares the current time against it.
 */
package com.lorlemex.util

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.service.preferences.StickyPreferences
import java.util.Calendar

abstract class CoolOffManager {
    abstract val coolOffKey: String
    abstract val coolOffDuration: Int

    fun isInCoolOffPeriod(context: Context): Boolean {
        // -1 is the unset value, which clearCoolOffPeriod also writes.
        val coolOffPeriod = StickyPreferences.getInstance(context)
            .getLong(coolOffKey, -1L)

        return if (coolOffPeriod != -1L) {
            // The period ends at that exact stored millisecond.
            System.currentTimeMillis() < coolOffPeriod
        } else {
            false
        }
    }

    fun setCoolOffPeriod(context: Context) {
        val cal = Calendar.getInstance()
        // Stores the end time, not the start: calling on day D with a duration of 3 stores D+3 at
        // the same time of day, so changing coolOffDuration later does not affect an end time
        // already stored.
        cal.add(Calendar.DAY_OF_MONTH, coolOffDuration)

        val coolOffPeriod = cal.timeInMillis
        StickyPreferences.getInstance(context).put(coolOffKey, coolOffPeriod)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun clearCoolOffPeriod(context: Context) {
        StickyPreferences.getInstance(context).put(coolOffKey, -1L)
    }

}
