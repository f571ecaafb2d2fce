/*
 * Chooses the notification variant for a payload: true yields BigPictureNotification, false yields
 * MessageNotification, both from the same context and map.
 */
package com.lorlemex.core.push

import android.content.Context

class NotificationBuilder(val context: Context, val data: Map<String, String>) {

    fun getNotification(richType: Boolean): NotificationStyle {
        return if (richType) {
            BigPictureNotification(context, data)
        } else {
            MessageNotification(context, data)
        }
    }

}
