/*
 * Wraps an optional HeroData; size is 1 when it is set, otherwise 0.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.insights.ui.binding.HeroData

class InsightsNotificationGroup : INotificationGroup {

    var heroData: HeroData? = null

    override fun size(): Int {
        return if (heroData != null) 1 else 0
    }
}
