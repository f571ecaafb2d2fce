/*
 * Pairs a possibly null nav toolbar asset with a style resource for it.
 */
package com.intuit.nativeplayerassets.models

import androidx.annotation.StyleRes
import com.intuit.nativeplayerassets.R

/**
 * Leaving out style applies R.style.player_DefaultToolbar.
 */
data class NavToolbarStyleWrapper(var navToolbarAsset: NavToolbarAsset?, @StyleRes var style: Int = R.style.player_DefaultToolbar)
