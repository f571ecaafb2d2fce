/*
 * Holds the state shared by the push notification variants: the payload copied into a Bundle, the
 * message text picked from it, the deep-link URI, and the unseen-message list stored as JSON in
 * shared preferences. Subclasses build the notification and decide validity, while this class
 * supplies the pending intents, the unseen count, persistence and tracking.
 * getContentPendingIntent must run before track, because it sets dataUri, which track reads for
 * origin and destination.
 */
package com.lorlemex.core.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intuit.mobile.png.sdk.PushClient
import com.intuit.mobile.png.sdk.exception.PNGClientException
import com.intuit.service.Log
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

abstract class NotificationStyle(val context: Context, val data: Map<String, String>) {

    var bundle: Bundle = Bundle()
    /**
     * This stays null when none of "payload", "alert" or "alert.title" is present, and the service
     * then shows nothing.
     */
    var message: String? = null
    var dataUri: Uri? = null
    var savedNotifications: ArrayList<String> = arrayListOf()

    init {
        for (extraKey in data.keys) {
            val extraValue = data[extraKey]
            bundle.putString(extraKey, extraValue)
        }
        bundle.putBoolean("pushReceivedfromPNG", true)
        bundle.putString("authId", MintSharedPreferences.getAuthId())
        // The first non-null value wins, in the order payload, alert, alert.title; an empty string
        // counts as found.
        message = bundle.getString("payload", null)
        if (message == null) {
            message = bundle.getString("alert", null)
        }
        if (message == null) {
            message = bundle.getString("alert.title", null)
        }

        savedNotifications = arrayListOf()
        val gson = Gson()
        val savedNotificationString = MintSharedPreferences.getUnseenNotifications()
        // Without saved JSON the list stays empty, so the count starts at zero.
        if (savedNotificationString != null) {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            savedNotifications = gson.fromJson(savedNotificationString, type)
        }
    }

    abstract fun create(): NotificationCompat.Builder
    abstract fun isValid(): Boolean
    abstract fun trackFailure()
    abstract fun getType(): String

    fun track() {
        Reporter.getInstance(context).reportEvent(
            Event("AppLaunch")
                .addProp("status", "success").addProp("flowName", "push")
                .addProp("state", "Received").addProp("type", getType())
                .addProp("intuit_tid", bundle.getString("intuit_tid", ""))
                .addProp("origin", dataUri?.getQueryParameter("source"))
                .addProp("destination", dataUri?.getQueryParameter("type"))
        )

    }

    fun getContentPendingIntent(field: String, flag: Int): PendingIntent {
        var intent: Intent? = null
        val uriString = bundle.getString(field)
        // A missing or empty value yields no URI, so the intent targets RouterActivity instead of
        // an ACTION_VIEW on the link.
        dataUri = if (uriString.isNullOrEmpty()) null else Uri.parse(uriString)
        if (dataUri != null) {
            if (dataUri!!.getQueryParameter("source") == null) {
                dataUri = dataUri!!.buildUpon().appendQueryParameter("source", "push").build()
            }
            intent = Intent(Intent.ACTION_VIEW)
        } else {
            intent = Intent(context, RouterActivity::class.java)
        }

        intent.data = dataUri
        intent.putExtra("source", "push")
        intent.putExtra("launchedByPNG", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Every content intent uses request code 0, so the passed flag decides whether an older
        // pending intent is replaced. FLAG_IMMUTABLE is always added.
        return PendingIntent.getActivity(context, 0, intent,
            flag or PendingIntent.FLAG_IMMUTABLE)
    }

    fun getDeletePendingIntent(): PendingIntent {
        // Dismissing the notification sends a broadcast to NotificationReceiver.
        val intent = Intent(context, NotificationReceiver::class.java)
        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun getSavedNotificationCount(): Int {
        return savedNotifications.size
    }

    fun persistMessage() {
        val gson = Gson()
        // A null message is stored as an empty string. The whole list is rewritten each time and
        // grows by one per shown notification.
        savedNotifications.add(message.orEmpty())
        val savedNotificationsString = gson.toJson(savedNotifications)
        MintSharedPreferences.setUnseenNotifications(savedNotificationsString)
    }

    fun trackPNG(from: String?) {
        var pushClient: PushClient? = null
        try {
            // If the client cannot be created, the error is only logged and no event is sent. The
            // bundle passed on includes the added authId and received flag.
            pushClient = PushClient.getInstance(App.Delegate.getApp())
        } catch (exc: PNGClientException) {
            Log.d("PushNotificationService", "Push notification initialization error=${exc.message}")
        }

        if (pushClient != null) {
            pushClient.trackPushEvent(from, bundle)
        }

    }

}
