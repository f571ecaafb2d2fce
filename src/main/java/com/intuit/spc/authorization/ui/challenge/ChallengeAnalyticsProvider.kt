package com.intuit.spc.authorization.ui.challenge

import com.intuit.spc.authorization.analytics.MetricsAttributeName

/**
 * A challenge fragment that adds screen attributes to the metrics of its own screen and of the
 * sub-challenges it hosts.
 */
interface ChallengeAnalyticsProvider {
    fun provideAdditionalScreenAttributes(): Map<MetricsAttributeName, String>
}
