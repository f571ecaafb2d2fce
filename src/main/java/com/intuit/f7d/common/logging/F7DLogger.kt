/*
 * Logger that turns each log call into an "F7D" event carrying the component and the message as
 * properties, and sends it through the Reporter instance for the context held by BaseLogger.
 */
package com.intuit.f7d.common.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

class F7DLogger @Inject constructor(context: Context) : BaseLogger(context) {
    override fun log(component: String, message: String?) {
        Reporter.getInstance(context)
            .reportEvent(
                Event("F7D").apply {
                    addProp("f7dComponent", component)
                    addProp("f7dMessage", message)
                }
            )
    }
}
