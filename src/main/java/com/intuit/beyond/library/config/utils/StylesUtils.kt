/*
 * Maps the configured lock image colour to a drawable: "blue" or "green" in any case pick those
 * icons, and any other value gives the pink one.
 */
package com.intuit.beyond.library.config.utils

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.models.Styles

object StylesUtils {
    fun Styles.getLockImageIcon(): Int {
        return when (this.consentBodyLockImage.toLowerCase()) {
            "blue" -> R.drawable.locked_profile_data_blue
            "green" -> R.drawable.locked_profile_data_green
            else -> R.drawable.locked_profile_data_pink
        }
    }
}
