/*
 * Builds the plain-text variant of a push notification from the message and bundle that
 * NotificationStyle prepares. When the payload has no "data" entry, it reports a failure event
 * instead.
 */
package com.lorlemex.core.push

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.lorlemex.core.R
import com.lorlemex.data.util.NotifManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class MessageNotification(context: Context, data: Map<String, String>): NotificationStyle(context, data) {

    companion object {
        private val TAG = MessageNotification::class.java.simpleName
    }

    override fun create(): NotificationCompat.Builder {
        // The channel id comes from NotifManager.createPushNotificationChannel. The content intent
        // opens the URI stored under "data", and FLAG_CANCEL_CURRENT replaces any earlier content
        // intent.
        val notification: NotificationCompat.Builder = NotificationCompat.Builder(context, NotifManager.createPushNotificationChannel(context))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle("Mint")
                .setContentText(message)
                .setContentIntent(getContentPendingIntent("data", PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(R.drawable.mint_leaf_outline_white)
                .setDeleteIntent(getDeletePendingIntent())

        // The badge counts the unseen messages already saved plus this one, so two saved gives 3.
        // persistMessage runs only after building, so the current message is not yet in the list.
        notification.setNumber(getSavedNotificationCount() + 1)
        notification.setAutoCancel(true)
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT)

        return notification
    }

    override fun isValid(): Boolean {
        // The content intent depends on "data"; without it the service calls trackFailure and
        // shows nothing.
        return bundle.containsKey("data")
    }

    override fun trackFailure() {
        Reporter.getInstance(context).reportEvent(
            Event("AppLaunch")
                .addProp("status", "failure").addProp("category", "empty data.data")
                .addProp("flowName", "push").addProp("state", "Received")
        )

    }

    override fun getType(): String {
        return "text/plain"
    }

}
