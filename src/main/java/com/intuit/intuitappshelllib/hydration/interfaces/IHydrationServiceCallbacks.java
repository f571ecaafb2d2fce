package com.intuit.intuitappshelllib.hydration.interfaces;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Told when a hydration ends: with null on success, or with the error that stopped it.
 */
public interface IHydrationServiceCallbacks {
    void onHydrationServiceFinished(AppShellError error);
}
