package com.lorlemex.core.util

import com.nordeLio.badge.BadgeViewModel

/**
 * Entity class to hold values necessary to show the badge.
 *
 * shouldShow: Show the badge if True
 * value: String value of the badge
 */
class NotificationBadgeModel(val badgeValue: String, val shouldShowBadge: Boolean) : BadgeViewModel() {

    /**
     * Both values are fixed when the model is built, so a changed badge needs a new model.
     */
    override fun shouldShow(): Boolean {
        return shouldShowBadge
    }

    override fun getValue(): String {
        return badgeValue
    }
}
