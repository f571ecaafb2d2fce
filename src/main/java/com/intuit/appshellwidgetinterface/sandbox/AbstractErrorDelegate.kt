package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError

/**
 * This abstract class implements the [IErrorDelegate] interface. By restricting the delegate type to
 * [AbstractErrorDelegate], implementations are limited to the method [subscriptionExpired].
 */
abstract class AbstractErrorDelegate : BaseDelegate<AbstractErrorDelegate>(), IErrorDelegate {
    /**
     * Subclasses must supply this handling; it is the only abstract member declared here.
     */
    abstract override fun subscriptionExpired(appShellError: AppShellError)
}
