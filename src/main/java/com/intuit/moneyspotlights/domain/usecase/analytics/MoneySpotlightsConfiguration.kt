/*
 * Beaconing configuration type for this feature, supplying the required configure() override.
 */
package com.intuit.moneyspotlights.domain.usecase.analytics

import com.lorlemex.beaconing.BeaconingConfiguration

class MoneySpotlightsConfiguration : BeaconingConfiguration {
    override fun configure() {
        TODO("Not yet implemented")
    }
}
