/*
 * Receives Firebase data messages and decides whether to show one. Braze messages, empty data,
 * payloads with the "k" key, logged-out users and remote sign-in requests all stop early.
 * Otherwise the mutable-content value picks the notification variant. That variant is tracked with
 * its sender, validated, built and posted under one fixed id, then saved as unseen and reported.
 */
package com.lorlemex.core.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.intuit.iip.remotesignin.handleAuthRemoteMessageInternal
import com.intuit.service.Log
import com.lorlemex.data.service.UserService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class PushNotificationService: FirebaseMessagingService() {

    companion object {
        private val TAG = PushNotificationService::class.java.simpleName
        private val KEY_KAHUNA = "k"
        private val KEY_MUTABLE_CONTENT = "mutable-content"
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)
        // Braze handles its own messages; true means it consumed this one.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, msg)){
            return
        }

        val from = msg?.from
        val data = msg?.data

        if (data == null) {
            val event = Event("AppLaunch")
                .addProp("status", "failure").addProp("category", "empty data")
                .addProp("flowName", "push").addProp("state", "Received")
            Reporter.getInstance(applicationContext).reportEvent(
                event
            )
            Log.d(TAG, "Push notification data empty")
            return
        }

        // Skip Kahuna push notifications
        if (data.get(KEY_KAHUNA) != null) {
            return
        }

        val isLoggedIn = UserService.isLoggedIn()
        if (!isLoggedIn) {
            return
        }
        // A remote sign-in request goes to the sign-in client, which shows its own notification.
        if (App.getDelegate().defaultAuthorizationClient.handleAuthRemoteMessageInternal(data)) {
            return
        }
        // Preferences must be initialised before NotificationBuilder, because the
        // NotificationStyle constructor reads the auth id and unseen list from them.
        MintSharedPreferences.initialize(applicationContext)
        // Only the exact string "1" selects the rich variant; a missing key defaults to "-1",
        // which means plain text.
        val mutableContent = data.get(KEY_MUTABLE_CONTENT)?: "-1"
        val richType = mutableContent == "1"
        val notification = NotificationBuilder(applicationContext, data).getNotification(richType)
        notification.trackPNG(from)
        Log.d(TAG, "Push message=${notification.message}")

        // With no message text nothing is shown, although trackPNG has already run.
        notification.message?.let {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!notification.isValid()) {
                notification.trackFailure()
                return
            }
            val nativeNotification = notification.create().build()
            nativeNotification.flags = nativeNotification.flags or Notification.FLAG_AUTO_CANCEL
            // The fixed id 103 makes each new push replace the previous one on screen, while the
            // badge number still counts the saved unseen messages.
            notificationManager.notify(103, nativeNotification)
            notification.persistMessage()
            notification.track()
            Log.d(TAG, "Displayed push notification")
        }
    }

}
