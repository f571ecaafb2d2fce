package com.intuit.appshellwidgetinterface.callbacks;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;

/**
 * Completion of a customer-interaction request: the interaction, or null with the error.
 *
 * @param <T> the customer interaction type
 */
public interface ICustomerInteractionCallback<T> {

    void onComplete(T interaction, AppShellError error);
}
