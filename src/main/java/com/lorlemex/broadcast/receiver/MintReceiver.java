package com.lorlemex.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlemex.activity.MintGlobalVariables;

public class MintReceiver extends BroadcastReceiver {

	private boolean enableDebug = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (enableDebug) {
			Log.d("MintLog", " Received broadcast!!!");
		}
		Intent relaunchIntent = new Intent();
		relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		relaunchIntent.setClassName("com.lorlemex",
				MintGlobalVariables.CURRENT_ACTIVITY);
		// On any broadcast, this reopens whichever activity class name
		// MintGlobalVariables.CURRENT_ACTIVITY holds at that moment, inside package com.lorlemex.
		context.startActivity(relaunchIntent);
	}

}
