/*
 * Handles taps on push notifications by clearing the unseen-notification state on every broadcast.
 * Only intents carrying a true PUSH_ACTION extra go further: notification 103 is cancelled, and an
 * activity is launched. That activity is a VIEW of the incoming data URI when there is one, and
 * RouterActivity otherwise. The incoming extras are copied onto the new intent, which is sent
 * through an immutable PendingIntent; a cancelled send is only logged.
 */
package com.lorlemex.core.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.intuit.service.Log;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.data.util.MintSharedPreferences;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// This runs before the intent is checked, so null or non-push broadcasts also reset the
		// unseen state.
		MintSharedPreferences.setUnseenNotifications(null);
		if (intent != null && intent.getBooleanExtra("PUSH_ACTION", false))
		{
			Intent targetIntent = null;

			NotificationManager m = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
			m.cancel(103);

			Uri targetUri = null;
			if (intent.getData() != null)
			{
				targetUri = intent.getData();
				targetIntent = new Intent(Intent.ACTION_VIEW);
			}
			else
			{
				targetIntent = new Intent(context, RouterActivity.class);
			}
			if (intent.getExtras() != null)
			{
				targetIntent.putExtras(intent.getExtras());
			}
			// On the RouterActivity path targetUri is still null, so the launched intent carries
			// no data.
			targetIntent.setData(targetUri);
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent pi = PendingIntent.getActivity(context, 0,
				targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
			try
			{
				pi.send();
			}
			catch (PendingIntent.CanceledException e)
			{
				Log.d("NotifBroadcastReceiver", e.getMessage());
			}
		}
	}
}
