package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.widget.IWidget;

/**
 * Hears when a widget has finished preloading, or why it could not.
 */
public interface IPreloadWidgetListener {

    void onWidgetPreloaded(IWidget widget);

    void onWidgetPreloadError(AppShellError error);
}
