package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Hears the errors that the host must act on, such as an expired subscription.
 */
public interface IErrorDelegate extends IDelegate {

    void subscriptionExpired(AppShellError appShellError);
}
