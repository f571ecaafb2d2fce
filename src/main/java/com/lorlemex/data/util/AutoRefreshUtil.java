/*
 * Schedules a repeating alarm that broadcasts a fixed action to the nested Receiver, which starts
 * an automatic refresh when conditions allow. restartTimer always cancels any earlier alarm for
 * the same PendingIntent first, so calling it with delayedStart false only stops the schedule. The
 * Receiver ignores other actions.
 */
package com.lorlemex.data.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class AutoRefreshUtil {

   public static void restartTimer(Context context, boolean delayedStart) {
      Intent intent = new Intent("com.lorlemex.data.service.MintService.auto.refresh");
      intent.setClass(context, Receiver.class);
      // The fixed request code 3000 and identical intent make every call resolve to the same
      // PendingIntent, so cancel below removes the alarm set by a previous call instead of adding
      // a second one.
      PendingIntent p = PendingIntent.getBroadcast(context,
            3000, intent,
            PendingIntent.FLAG_UPDATE_CURRENT |
            PendingIntent.FLAG_IMMUTABLE);
      AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (alarm != null) {
         alarm.cancel(p);
         if (delayedStart) {
            // First fire is one delay after the last update: last update at 10:00 with a 60 minute
            // delay starts at 11:00, or now if 11:00 has already passed.
            long startTime = MintSharedPreferences.getLastUpdateTime() + DataUtils.getAutoRefreshDelay();
            long afterNow = System.currentTimeMillis();
            if (startTime < afterNow) {
               // Last update is older than the refresh delay, so start now.
               startTime = afterNow;
            }
            alarm.setInexactRepeating(AlarmManager.RTC,
                  startTime,
                  DataUtils.getAutoRefreshDelay(), p);
         }
      }
   }
   
   public static class Receiver extends BroadcastReceiver {
      

      @Override
      public void onReceive(Context context, Intent intent) {
         String action = (intent == null ? null : intent.getAction());
         com.intuit.service.Log.d("BroadcastReceiver", 
               "AutoRefreshUtil: Received broadcast for action="+action);
         
         if (TextUtils.equals(action, "com.lorlemex.data.service.MintService.auto.refresh")) {
            ApplicationContext app = (ApplicationContext) 
                  App.getInstance();
            // Refreshes only if more than half the delay has passed since the last update: with a
            // 60 minute delay, an alarm arriving 20 minutes after an update does nothing.
            if (MintSharedPreferences.isAutoRefreshEnabled() &&
                  app.hasWidgetsInstalled() &&
                  System.currentTimeMillis() - MintSharedPreferences.getLastUpdateTime()
                       > DataUtils.getAutoRefreshDelay()/2) {
               Reporter.getInstance(context).reportEvent(new Event("Refresh").addProp("refreshType", "auto"));
               DataUtils.initiateRefresh(true, false, true);
            }
         }
      }
   }
}
