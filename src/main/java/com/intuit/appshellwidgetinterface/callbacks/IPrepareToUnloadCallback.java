package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Answer of a widget asked whether it may be unloaded now; the error says why it may not.
 */
public interface IPrepareToUnloadCallback {

    void canUnload(boolean canUnload, AppShellError error);
}
