/*
 * Schedules and shows a local reminder for a live-help appointment whose start time, in epoch
 * milliseconds, is kept as a string user preference. startTimer sets a one-shot alarm that
 * broadcasts to Receiver a fixed delay before the start. Receiver posts a notification that
 * deep-links to the live-help screen and reports a launch event. getAppointmentTime returns -1 for
 * any unparsable value, and every caller treats -1 as no appointment.
 */
package com.lorlemex.core.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.util.NotifManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import java.text.SimpleDateFormat
import java.util.Calendar

object AppointmentNotificationUtil {

    /**
     * The action string is shared by the alarm intent and the receiver's check. The fixed id lets
     * a later notify replace an earlier reminder.
     */
    private const val APPOINTMENT_TIMER_ACTION = "com.lorlemex.data.util.appointment"
    private const val APPOINTMENT_NOTIFICATION_ID = 104

    /**
     * Calling again replaces the earlier alarm, because the same request code and intent yield a
     * matching PendingIntent, which cancel removes first.
     */
    fun startTimer(context: Context) {
        val timerIntent = Intent(APPOINTMENT_TIMER_ACTION)
        timerIntent.setClass(context, Receiver::class.java)
        val sender = PendingIntent.getBroadcast(
            context,
            6000 /* uniqueId */,
            timerIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(sender)
        val startTime = getAppointmentTime(context)
        // If the computed moment has already passed, AlarmManager delivers the broadcast right
        // away.
        if (startTime != -1L) {
            // Set the alarm
            alarmManager.set(
                AlarmManager.RTC,
                startTime - getNotificationDelay(),
                sender
            )
        }
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Re-reading the preference skips the notification if the appointment was removed
            // after the alarm was scheduled.
            if (TextUtils.equals(intent?.action, APPOINTMENT_TIMER_ACTION) &&
                getAppointmentTime(context) != -1L
            ) {
                // Builds a view link with the app's scheme, the live-help deep-link path as
                // authority, and source=local_notification. NEW_TASK is added because the activity
                // starts outside any existing task.
                val uri = Uri.Builder()
                    .scheme(CoreDelegate.getInstance().uriScheme)
                    .authority(MintExternalFilterActivity.DeepLink.URI_MINT_LIVE.path)
                    .appendQueryParameter("source", "local_notification")
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Auto-cancel dismisses the notification once it is tapped.
                val notification = NotificationCompat
                    .Builder(
                        context,
                        NotifManager.createPushNotificationChannel(context)
                    )
                    .setContentTitle(context.getString(R.string.appointment_notification_title))
                    .setContentText(getNotificationContent(context))
                    .setSmallIcon(R.drawable.mint_leaf_outline_white)
                    .setPriority(0)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build()

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(APPOINTMENT_NOTIFICATION_ID, notification)
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("AppLaunch")
                            .addProp("status", "success")
                            .addProp("flowName", "push")
                            .addProp("state", "Received")
                            .addProp("origin", "local_notification")
                            .addProp("destination", "appointment")
                    )
            }
        }
    }

    /**
     * Milliseconds before the start: a 15:00 appointment alerts at 14:00 in release builds and at
     * 14:59:57 in debug builds.
     */
    private fun getNotificationDelay() = if (MintDelegate.getInstance().isDebugBuild) 3000 else 3600000 /*1hr*/

    private fun getNotificationContent(context: Context): String? {
        val startTime = getAppointmentTime(context)
        if (startTime != -1L) {
            val startTimeCal = Calendar.getInstance()
            startTimeCal.timeInMillis = startTime
            val endTimeCal = Calendar.getInstance()
            endTimeCal.timeInMillis = startTime
            // The end is always one hour after the start, since no duration is stored.
            endTimeCal.add(Calendar.HOUR_OF_DAY, 1)

            val startTimeFormatString: String
            val endTimeFormatString: String
            // In 12-hour mode the AM/PM marker goes on the start only when the slot crosses noon
            // or midnight. For example, 11:30–12:30 shows "11:30 AM — 12:30 PM", while 2:00–3:00
            // shows "2:00 — 3:00 PM".
            if (DateFormat.is24HourFormat(context)) {
                startTimeFormatString = "HH:mm"
                endTimeFormatString = "HH:mm"
            } else if (startTimeCal.get(Calendar.AM_PM) != endTimeCal.get(Calendar.AM_PM)) {
                // AM to PM or PM to AM
                startTimeFormatString = "h:mm a"
                endTimeFormatString = "h:mm a"
            } else {
                startTimeFormatString = "h:mm"
                endTimeFormatString = "h:mm a"
            }

            val formattedStartTime = SimpleDateFormat(startTimeFormatString).format(startTimeCal.time)
            val formattedEndTime = SimpleDateFormat(endTimeFormatString).format(endTimeCal.time)

            return "$formattedStartTime \u2014 $formattedEndTime" // em dash
        }
        return null
    }

    /**
     * A value that does not parse as a Long throws NumberFormatException, which becomes -1.
     */
    private fun getAppointmentTime(context: Context): Long {
        return try {
            MintUserPreference.getInstance(context).getString("mint.live.appointment").toLong()
        } catch (ignored: NumberFormatException) {
            -1
        }
    }
}
