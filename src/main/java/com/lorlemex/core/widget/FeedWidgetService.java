package com.lorlemex.core.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * The rows of the alerts and advice list widget (BaseWidgetProvider.SERVICE_CLASSES); a new factory
 * for each widget.
 */
public class FeedWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new FeedWidgetRemoteViewsFactory(this, intent);
    }
}
