package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.sandbox.AbstractErrorDelegate
import com.intuit.intuitappshelllib.Logger

/**
 * The host has set no error delegate: an expired subscription is logged as an error.
 */
class DefaultErrorDelegate : AbstractErrorDelegate() {
    companion object {
        private const val TAG = "DefaultErrorDelegate"
    }

    override fun subscriptionExpired(appShellError: AppShellError) {
        Logger.logError(TAG, "Subscription expired: ${appShellError.mErrorDomain} ${appShellError.mErrorCode} ${appShellError.mMessage}")
    }
}
