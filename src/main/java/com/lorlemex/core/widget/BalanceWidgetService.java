package com.lorlemex.core.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * The rows of the balances list widget (BaseWidgetProvider.SERVICE_CLASSES); a new factory for
 * each widget.
 */
public class BalanceWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new BalanceWidgetRemoteViewsFactory(this, intent);
    }
}
