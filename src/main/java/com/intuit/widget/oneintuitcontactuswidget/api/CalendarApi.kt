/*
 * Opens the device calendar's event editor, prefilled with a timed, half-hour callback event that
 * starts at the connection's appointment time. A null connection does nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.api

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.utils.CustomDateFormatter

class CalendarApi {

   fun addEventToCalendar(context: Context?, connection: ConnectionPayload?) {
      if (connection != null) {
         val millis = CustomDateFormatter.getTimeInMilis(connection.appointmentDate)
         val calendarIntent = Intent(Intent.ACTION_EDIT)
         calendarIntent.type = "vnd.android.cursor.item/event"
         calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, millis)
         calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
         // The end time is the start plus 30 * 60 * 1000 = 1,800,000 ms, so a 10:00 start gives a
         // 10:30 end.
         calendarIntent.putExtra(
            CalendarContract.EXTRA_EVENT_END_TIME, millis + 30 * 60 * 1000
         )
         val title = String.format("Callback from your %s expert", "Intuit")
         calendarIntent.putExtra(CalendarContract.Events.TITLE, title)
         // With a null context the intent is built but never started, and the caller gets no
         // signal.
         context?.startActivity(calendarIntent)
      }
   }

}
