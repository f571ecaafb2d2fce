/*
 * Holds refund tracker alerts plus one card status and model pair shared by the whole group.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import kotlin.Pair

class RefundTrackerNotificationGroup : INotificationGroup {

    var refundTrackerNotifications = mutableListOf<AlertDto>()

    /**
     * Both halves start null until set; size counts only the alerts.
     */
    var pair : Pair<RefundTrackerCardStatus?,RefundTrackerCardModel?> = Pair(null,null)




    override fun size(): Int {
       return refundTrackerNotifications.size
    }
}
