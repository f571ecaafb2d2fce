/*
 * Section header notification whose data is its header text.
 */
package com.lorlemex.core.notifications.models

class HeaderNotification(val headerVal: String) : INotification {
    override val type: Int
        get() = INotificationGroup.HEADER

    override val data: Any?
        get() = headerVal
}
