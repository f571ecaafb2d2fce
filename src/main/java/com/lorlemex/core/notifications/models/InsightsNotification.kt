package com.lorlemex.core.notifications.models

import com.lorlemex.insights.ui.binding.HeroData

/**
 * heroData may be null, so getData can return null.
 */
class InsightsNotification(val heroData: HeroData?) : INotification {

    override fun getType(): Int {
        return INotificationGroup.INSIGHT
    }

    override fun getData(): Any? {
        return heroData
    }

    /**
     * Higher than the -1 default from INotification.
     */
    override fun getPriority(): Int {
        return 10
    }
}
