/*
 * Gives the bill widget's list host a new BillPayRemoteViewsFactory for each requested adapter.
 */
package com.lorlemex.core.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class BillPayWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new BillPayRemoteViewsFactory(this, intent);
    }
}
