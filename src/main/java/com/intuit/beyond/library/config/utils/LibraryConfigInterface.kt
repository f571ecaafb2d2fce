/*
 * A config source loaded from a Context that then exposes feature flags and vertical
 * configurations.
 */
package com.intuit.beyond.library.config.utils

import android.content.Context
import com.intuit.beyond.library.config.models.Flags
import com.intuit.beyond.library.marketplace.models.VerticalConfig

interface LibraryConfigInterface {
    fun loadConfig(context: Context)
    val flags: Flags
    val verticals: List<VerticalConfig>?
}
