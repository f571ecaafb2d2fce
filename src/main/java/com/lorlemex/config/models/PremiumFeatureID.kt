/*
 * Lists the feature ids that String.getFeatureById can resolve.
 */
package com.lorlemex.config.models

enum class PremiumFeatureID {
    noAds
}
