/*
 * Contract for loading a beacon configuration for a context from an endpoint URL.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context

interface BeaconConfigInterface {
    fun loadConfig(context: Context?, endpointUrl: String)
}
