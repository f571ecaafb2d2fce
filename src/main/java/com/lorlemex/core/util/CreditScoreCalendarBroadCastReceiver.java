/*
 * On any broadcast it receives, and without reading the intent, it checks whether MintDelegate
 * reports support for 47. If so, it removes the account through CreditScoreCalendarHelper and
 * reports a "cs calendar integration" Mixpanel event; otherwise it does nothing.
 */
package com.lorlemex.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.creditmonitor.CreditScoreCalendarHelper;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class CreditScoreCalendarBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       if (MintDelegate.getInstance().supports(47)) {
            new CreditScoreCalendarHelper(context).removeAccount();
            MixpanelEvent event =  new MixpanelEvent("cs calendar integration");
            Reporter.getInstance(context).reportEvent(event);
        }
    }
}
