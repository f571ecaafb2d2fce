package com.lorlemex.core.notifications.models

/**
 * A section header. Its data is the header text.
 */
class HeaderNotification(val headerVal: String) : INotification {
    override fun getType(): Int {
        return INotificationGroup.HEADER
    }

    override fun getData(): Any? {
        return headerVal
    }
}
