/*
 * Loads beacon configuration from the live URL first. It reads the bundled
 * BeaconConfiguration.json asset only when that attempt returns false, including on a timeout.
 */
package com.intuit.goals.analytics

import android.content.Context

object BeaconConfig : BeaconConfigInterface
{
    override fun loadConfig(context: Context) {
        val url = "https://cdn-preprod.example/automated-beaconing/goals/analytics.json"

        val success = BeaconConfigurationService.loadLiveConfig(context, url)
        if (!success) {
            BeaconConfigurationService.loadLocalConfig(context,"BeaconConfiguration.json")
        }
    }
}
