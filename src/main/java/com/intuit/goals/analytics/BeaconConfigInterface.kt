/*
 * Contract for loading beacon configuration with a Context, implemented here by BeaconConfig.
 */
package com.intuit.goals.analytics

import android.content.Context

interface BeaconConfigInterface {
    fun loadConfig(context: Context)
}
