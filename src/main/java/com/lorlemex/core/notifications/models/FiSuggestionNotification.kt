package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto

/**
 * data is narrowed to AlertDto, so callers need no cast.
 */
class FiSuggestionNotification(override val data: AlertDto) : INotification {

    override val type: Int
        get() = INotificationGroup.FI_SUGGESTIONS_ALERT

}
