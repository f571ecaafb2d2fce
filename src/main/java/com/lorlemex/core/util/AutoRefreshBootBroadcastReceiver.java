/*
 * Keeps the auto-refresh timer across reboots. On boot, it restarts the timer from the saved
 * preference; toggle() enables or disables this receiver in the package manager and restarts the
 * timer to match.
 */
package com.lorlemex.core.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.intuit.service.Log;
import com.lorlemex.data.util.AutoRefreshUtil;
import com.lorlemex.data.util.MintSharedPreferences;

public class AutoRefreshBootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Preferences are initialized before the setting is read, because this receiver may be
            // the first code to run in the process after boot.
            MintSharedPreferences.initialize(context.getApplicationContext());
            AutoRefreshUtil.restartTimer(context, MintSharedPreferences.isAutoRefreshEnabled());
        }
    }

    public static void toggle(Context context, boolean enable) {
        Log.d(AutoRefreshBootBroadcastReceiver.class.getSimpleName(), "AutoRefreshBootBroadcastReceiver enable:" + enable);
        ComponentName cn = new ComponentName(context, AutoRefreshBootBroadcastReceiver.class);

        // A disabled receiver gets no boot broadcast. DONT_KILL_APP keeps the running process
        // alive while the state changes.
        context.getPackageManager().setComponentEnabledSetting(cn,
                enable? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        AutoRefreshUtil.restartTimer(context, enable);
    }
}
