package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import kotlin.Pair

class RefundTrackerNotification(override val data: AlertDto,val pair: Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>) :
    INotification {
    override val type: Int
        get() = 9

    /**
     * Returns the constructor pair as given, the group's pair with its nullable halves.
     */
    fun getRefundInfo(): Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?> {
        return pair
    }
}
