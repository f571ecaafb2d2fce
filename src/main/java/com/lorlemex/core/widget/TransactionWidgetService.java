/*
 * Widget service that creates a new TranWidgetRemoteViewsFactory for each request, passing itself
 * as the context.
 */
package com.lorlemex.core.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.RemoteViewsService;

@SuppressLint("NewApi")
public class TransactionWidgetService extends RemoteViewsService
{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        return new TranWidgetRemoteViewsFactory(this, intent);
    }

}
