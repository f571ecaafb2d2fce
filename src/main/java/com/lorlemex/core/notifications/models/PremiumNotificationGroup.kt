/*
 * Collects PremiumFeature items in a set, so equal features count once in size.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.config.models.PremiumFeature

class PremiumNotificationGroup : INotificationGroup {

    val notifications = mutableSetOf<PremiumFeature>()


    override fun size(): Int = notifications.size
}
