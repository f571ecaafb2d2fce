package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto

/**
 * getData is narrowed to AlertDto, so callers need no cast.
 */
class FiSuggestionNotification(private val data: AlertDto) : INotification {
    override fun getData(): AlertDto {
        return data
    }

    override fun getType(): Int {
        return INotificationGroup.FI_SUGGESTIONS_ALERT
    }

}
