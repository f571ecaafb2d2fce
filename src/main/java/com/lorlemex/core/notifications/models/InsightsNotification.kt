package com.lorlemex.core.notifications.models

import com.lorlemex.insights.ui.binding.HeroData

/**
 * heroData may be null, so data can be null.
 */
class InsightsNotification(val heroData: HeroData?) : INotification {

    override val type: Int
        get() = INotificationGroup.INSIGHT

    override val data: Any?
        get() = heroData

    /**
     * Higher than the -1 default from INotification.
     */
    override val priority: Int
        get() = 10
}
