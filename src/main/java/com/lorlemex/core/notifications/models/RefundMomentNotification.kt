/*
 * Wraps one AlertDto as a notification with type code 8.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto

class RefundMomentNotification(override val data: AlertDto) :
    INotification {
    override val type: Int
        get() = 8
}
