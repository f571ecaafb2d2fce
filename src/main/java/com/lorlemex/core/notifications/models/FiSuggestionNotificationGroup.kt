/*
 * Group of fi-suggestion alerts; size is the list length, and 0 when it is empty.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.data.mm.dto.AlertDto

class FiSuggestionNotificationGroup : INotificationGroup {

    var fiSuggestionNotifications: MutableList<AlertDto> = ArrayList()

    override fun size(): Int {
        return fiSuggestionNotifications.size
    }

}
