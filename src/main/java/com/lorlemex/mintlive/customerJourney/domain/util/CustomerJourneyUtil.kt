/*
 * Supplies the stored auth id, or an empty string when reading it throws IllegalStateException.
 */
package com.lorlemex.mintlive.customerJourney.domain.util

import com.lorlemex.data.util.MintSharedPreferences

object CustomerJourneyUtil {

    val authId: String
        get() = try {
            MintSharedPreferences.getAuthId()
        } catch (e: IllegalStateException) {
            ""
        }
}
