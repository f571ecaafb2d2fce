/*
 * Declares screen-launch calls that take a context, an optional Bundle and a request code
 * defaulting to -1.
 */
package com.lorlemex.navigation

import android.content.Context
import android.os.Bundle

interface INavigator {
    /**
     * Callers may override the default action string.
     */
    fun startTransactionList(context: Any?,
                             bundle: Bundle?,
                             action: String = "com.lorlemex.core.txnList.mercury",
                             requestCode: Int = -1)

    fun startBudgetView(context: Any?,
                        bundle: Bundle?,
                        requestCode: Int = -1)

    /**
     * Unlike the other two calls, this one requires a non-null Android Context.
     */
    fun startAddProvider(context: Context,
                             bundle: Bundle?,
                             requestCode: Int = -1)
}
