/*
 * Base for takeovers that shows one only after the stored adjusted session count reaches
 * sessionDelay, which comes from ITakeOver.
 */
package com.lorlemex.util

import android.content.Context
import androidx.annotation.CallSuper
import com.intuit.service.preferences.StickyPreferences

abstract class BaseTakeOver : ITakeOver {

    @CallSuper
    override fun shouldBeShown(context: Context): Boolean {
        return isAfterSessionDelay(context, sessionDelay)
    }

    private fun isAfterSessionDelay(context: Context, sessionDelay: Int): Boolean {
        val stickyPreferences = StickyPreferences.getInstance(context)
        val sessionCount = stickyPreferences.getInt("mint.client.sessions.adjusted_count")
        // Inclusive check: with sessionDelay 3, a session count of 3 already qualifies.
        return sessionDelay <= sessionCount
    }
}
