/*
 * Filters the configured premium features down to those whose notification should show, in
 * configuration order.
 */
package com.lorlemex.core.notifications

import android.content.Context
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig

object PremiumNotificationManager {

    fun getNotificationData(context: Context): List<PremiumFeature> {
        return mutableListOf<PremiumFeature>().apply {
            for (feature in PremiumCaaSConfig.response.features) {
                // Since isNotificationEnabled passes only the noAds ID, only features with that ID
                // and non-null notification data can be returned.
                if (PremiumNotificationCoolOffManager(feature.id).isNotificationEnabled(context) && feature.notification != null) {
                    add(feature)
                }
            }
        }
    }

    fun getPreferenceKey(featureID: PremiumFeatureID) = "16${featureID.name}"
}
