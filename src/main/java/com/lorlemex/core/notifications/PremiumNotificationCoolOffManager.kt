/*
 * Decides whether a premium feature's notification may show, using a per-feature cool-off from the
 * inherited CoolOffManager.
 */
package com.lorlemex.core.notifications

import android.content.Context
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.feature.ContextUtils
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.util.CoolOffManager

class PremiumNotificationCoolOffManager(val featureID: String) : CoolOffManager() {

    /**
     * Built from featureID on first access; for "noAds" the key is
     * mint.client.premium.noAds.notification.dismiss.coolOff.
     */
    override val coolOffKey: String by lazy {
        "mint.client.premium.$featureID.notification.dismiss.coolOff"
    }

    override val coolOffDuration: Int = 45

    fun isNotificationEnabled(context: Context): Boolean {
        val config = ApplicationConfigModel.getInstance()
        // Short-circuits: any ID other than the noAds enum name returns false before premium,
        // support, cool-off or tier are checked.
        return (featureID == PremiumFeatureID.noAds.name
                && PremiumUtils.isPremiumEnabled(context)
                && ContextUtils.supports(context, 113)
                && !isInCoolOffPeriod(context)
                && config.isUserBasicTier())
    }
}
