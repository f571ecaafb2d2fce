/*
 * Models the premium configuration payload: features, supported subscriptions, tiers, a tiers
 * disclosure and tier operation prefixes.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose
import com.intuit.subscriptions.interfaces.SubscriptionInfo

data class PremiumCaasResponse (
    @Expose
    val features: List<PremiumFeature>,
    @Expose
    val supportedSubscriptions: List<SubscriptionInfo>,
    @Expose
    val tiers: List<Tier>,
    @Expose
    val tiersDisclosure: String,
    @Expose
    val tiersOperationPrefixes: TierOperationPrefixes
)
/**
 * Matches the string against PremiumFeatureID names exactly and case-sensitively, so "noAds" gives
 * noAds, while "NoAds" makes valueOf throw and yields null.
 */
fun String.getFeatureById() : PremiumFeatureID? {
    var feature: PremiumFeatureID? = null
    try {
        feature = PremiumFeatureID.valueOf(this)
    } catch (ex: Throwable) {}

    return feature
}
