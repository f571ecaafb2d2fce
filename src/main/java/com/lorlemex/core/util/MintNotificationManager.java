/*
 * Builds and posts one status-bar notification per account for new alerts.
 * generateNewAlertNotification reads the account's new alerts and name, then hands them to
 * buildNotification. That method picks the multi-line view for more than one alert and the
 * single-line view otherwise. It then adds auto-cancel, a clear-all delete broadcast, vibration
 * and a green LED. The id is the account id plus 100, so each account has one slot that a new post
 * replaces and clearAlertNotification cancels.
 */
package com.lorlemex.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorlemex.core.R;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dao.AlertDao;
import com.lorlemex.core.dto.AlertDTO;

import java.util.List;

public class MintNotificationManager {
  public static final String LAUNCH_MINT_ALERTS = "com.lorlemex.LAUNCH_ALERTS_LIST";
  public static final String ACTION_CLEAR_ALL_NOTIFICATIONS = "com.lorlemex.util.CLEAR_ALL_NOTIFICATION";
  public static final String EXTRA_KEY_ACCTID = "KEY_ACCT_ID";

  /**
   * This offset is added to the account id; for example, account 7 uses notification id 107.
   */
  private static final int BASE_NEW_ALERT_NOTIFICATION = 100;
  private static final int LED_ARGB = 0xff00ff00; // green
  private static final int LED_OFF_MS = 2000;
  private static final int LED_ON_MS = 500;

  /*
   * Call this method to regenerate the Alert notification
   */
  public static final void generateNewAlertNotification(Context context, Long accountId) {
    Notification n = createNewAlertNotification(context, accountId);
    if (null != n) {
      int notifyId = getAlertNotificationId(accountId);
      // The view builders have already used the count in their text; setting number back to 0
      // means no count badge is shown on the posted notification.
      n.number = 0;
      NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      nm.notify(notifyId, n);
    }
  }

  private static final Notification createNewAlertNotification(Context context, Long accountId) {
    Notification n = null;
    List<AlertDTO> alerts = AlertDao.getNewAlerts(context, accountId);
    // With no new alerts, null is returned and nothing is posted, so any notification already
    // showing is left as it is.
    if (alerts.size() > 0) {
      String acctName = AccountDao.getAccountName(context, accountId);
      n = buildNotification(context, alerts, acctName, accountId);
    }
    return n;
  }

  /**
   * Gives the same result as buildNotification followed by posting, but it uses a caller-supplied
   * message and count instead of stored alerts.
   */
  public static final void showDummuyNotification(Context context, String msg, int count, String acctName,
                                                  long accountId) {
    Notification n = new Notification();
    n.when = System.currentTimeMillis();

	// Any count of 1 or less, including zero, takes the single-line view with msg as its detail.
	if( count > 1 ) {
		buildMultiLineView(context, count, accountId, acctName, n);
	} else {
		buildSingleLineView(context, msg, accountId, acctName, n);
	}

    n.flags |= Notification.FLAG_AUTO_CANCEL;
    // Swiping the notification away sends the clear-all broadcast.
    n.deleteIntent = getClearAllIntent(context);
    n.defaults |= Notification.DEFAULT_VIBRATE;
    n.flags |= Notification.FLAG_SHOW_LIGHTS;
    n.ledARGB = LED_ARGB;
    n.ledOnMS = LED_ON_MS;
    n.ledOffMS = LED_OFF_MS;
    int notifyId = getAlertNotificationId(accountId);
    n.number = 0;
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    nm.notify(notifyId, n);
  }

  private static final Notification buildNotification(Context context, List<AlertDTO> alerts, String acctName,
                                                      long accountId) {
	Notification n = null;
    int count = alerts.size();
    // An empty list returns null.
    if (count != 0) {
      n = new Notification();
      n.when = System.currentTimeMillis();

      if (count > 1) {
        buildMultiLineView(context, count, accountId, acctName, n);
      } else {
        AlertDTO alert = alerts.get(0);
        buildSingleLineView(context, alert.getDetails(), accountId, acctName, n);
      }

      n.flags |= Notification.FLAG_AUTO_CANCEL;
      n.deleteIntent = getClearAllIntent(context);
      n.defaults |= Notification.DEFAULT_VIBRATE;
      n.flags |= Notification.FLAG_SHOW_LIGHTS;
      n.ledARGB = LED_ARGB;
      n.ledOnMS = LED_ON_MS;
      n.ledOffMS = LED_OFF_MS;
    }
    return n;
  }

  private static final PendingIntent getMultiLineIntent(Context context) {
    Intent intent = new Intent(LAUNCH_MINT_ALERTS);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Every multi-line notification shares request code 0, and FLAG_UPDATE_CURRENT updates that
    // one PendingIntent. It carries no account id, so it opens the full alert list.
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private static final PendingIntent getSingleLineIntent(Context context, long acctId) {
    Intent intent = new Intent(LAUNCH_MINT_ALERTS);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(EXTRA_KEY_ACCTID, acctId);
    // The request code is the per-account notification id, so each account keeps its own
    // PendingIntent. Intents that differ only in extras would otherwise match and overwrite each
    // other's account id.
    return PendingIntent.getActivity(context, getAlertNotificationId(acctId), intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static final void buildMultiLineView(Context context, int alertCount, long accountId, String acctName,
                                              Notification n) {
    // number holds the alert count used as the argument for the ticker and details strings.
    n.number = alertCount;
    CharSequence tickerText = context.getString(R.string.new_multi_alert_ticker_text, n.number);
    n.tickerText = tickerText;
    CharSequence title = context.getString(R.string.new_multi_alert_title_text, acctName);
    CharSequence details = context.getString(R.string.new_multi_alert_details_text, n.number);
    PendingIntent pendingIntent = getMultiLineIntent(context);
    n.setLatestEventInfo(context, title, details, pendingIntent);
  }

  public static final void buildSingleLineView(Context context, String alertDetail, long accountId,
                                               String accountName, Notification n) {
    n.number = 1;
    CharSequence title = context.getString(R.string.new_single_alert_title_text, accountName);
    CharSequence details = context.getString(R.string.new_single_alert_details_text, alertDetail);
    CharSequence tickerText = context.getString(R.string.new_single_alert_ticker_text);
    n.tickerText = tickerText;
    PendingIntent pendingIntent = getSingleLineIntent(context, accountId);
    n.setLatestEventInfo(context, title, details, pendingIntent);
  }

  private static final int getAlertNotificationId(long accountId) {
    return Long.valueOf(accountId).intValue() + BASE_NEW_ALERT_NOTIFICATION;
  }

  public static final void clearAlertNotification(Context context, long accountId) {
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(getAlertNotificationId(accountId));
  }

  public static final PendingIntent getClearAllIntent(Context context) {
    Intent intent = new Intent(ACTION_CLEAR_ALL_NOTIFICATIONS);
    // FLAG_ONE_SHOT means this delete broadcast can fire only once.
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
  }
}
