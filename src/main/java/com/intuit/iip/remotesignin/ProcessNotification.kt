/*
 * Turns a remote sign-in push payload into a system notification that opens
 * RemoteSignInApprovalActivity when tapped. The payload's keys are checked, copied into the
 * activity intent as string extras, and its consentDisplay JSON is parsed to choose the
 * notification text. On Android 8.0 and later a channel is registered before posting, and true is
 * returned only once the notification is posted.
 */
package com.intuit.iip.remotesignin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

internal fun AuthorizationClient.handleAuthRemoteMessageInternal(data: Map<String, String>): Boolean {
    // Only the presence of each key is checked, so a key with an empty value still passes, and
    // every extra below is copied as a raw string.
    if (!data.keys.containsAll(RemoteSignInApprovalActivity.requiredFields)) {
        Logger.getInstance().logDebug("CanProcessNotification return false")
        return false
    }

    val intent = Intent(contextInternal, RemoteSignInApprovalActivity::class.java).apply {
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // drops any existing task so the approval screen starts as its root.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("sourceApp", data["sourceApp"])
        putExtra("pollingReference", data["pollingReference"])
        putExtra("deviceToken", data["deviceToken"])
        putExtra("intuitTid", data["intuitTid"])
        putExtra("expireTime", data["expireTime"])
        putExtra("context", data["context"])
        putExtra("claims", data["claims"])
        putExtra("consentDisplay", data["consentDisplay"])
    }

    // A parse failure returns false before any channel or notification work, so a malformed
    // payload shows nothing.
    val consentDisplay = try {
        Gson().fromJson(data["consentDisplay"], ConsentDisplay::class.java)
    } catch (e: java.lang.Exception) {
        return false
    }

    // Send pending intent to activity
    val pendingIntent = PendingIntent.getActivity(contextInternal, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // Enable notification channel for API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = contextInternal.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This id must match the one given to the builder below, and registering an existing id
        // again does not create a second channel.
        val channel = NotificationChannel("auth_client_channel_01", "Push Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = "Push Notifications"
        notificationManager.createNotificationChannel(channel)
    }

    // Build notification
    val builder = NotificationCompat.Builder(contextInternal, "auth_client_channel_01").apply {
        // An icon resource of 0 means the host app declares no icon, so a bundled drawable is used
        // instead.
        contextInternal.applicationInfo.icon.let {
            if (it != 0) {
                setSmallIcon(it)
            } else {
                setSmallIcon(R.drawable.ic_fingerprint)
            }
        }
        setContentTitle(contextInternal.getString(R.string.authclient_remote_sign_in_notification_title, data["sourceApp"]))
        // If either city or region is missing, a generic unknown-location text replaces the city
        // and region message.
        if (consentDisplay.templateParameters.city == null || consentDisplay.templateParameters.region == null) {
            setContentText(contextInternal.getString(R.string.authclient_remote_sign_in_unknown_location))
        } else {
            setContentText(
                contextInternal.getString(
                    R.string.authclient_remote_sign_in_notification_body,
                    consentDisplay.templateParameters.city,
                    consentDisplay.templateParameters.region
                )
            )
        }
        setContentIntent(pendingIntent)
        setAutoCancel(true)
    }

    // Request Notification to Display
    with(NotificationManagerCompat.from(contextInternal)) {
        // Because the id is fixed, a newer request replaces any earlier one still shown rather
        // than stacking beside it.
        notify(420, builder.build())
    }

    return true
}
