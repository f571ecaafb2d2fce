package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.widget.IWidget;

/**
 * Receives the widget that a widget delegate created, or the error that prevented it.
 */
public interface IWidgetCallback {

    void onSuccess(IWidget widget);

    void onFailure(AppShellError error);
}
