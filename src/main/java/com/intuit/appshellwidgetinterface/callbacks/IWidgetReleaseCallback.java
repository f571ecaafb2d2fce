package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Tells whether a widget released its resources.
 */
public interface IWidgetReleaseCallback {

    void onSuccess();

    void onFailure(AppShellError error);
}
