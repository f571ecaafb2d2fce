/*
 * Holds a mutable list of AlertDto alerts; size is its length, 0 when empty.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto

class RefundMomentNotificationGroup : INotificationGroup {

    var refundMomentNotifications = mutableListOf<AlertDto>()



    override fun size(): Int {
       return refundMomentNotifications.size
    }
}
