/*
 * Sends each log call to the shared Reporter as a "NetworthData" event, with the component
 * recorded as the flow name.
 */
package com.lorlemex.herographs.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

class NetworthLogger @Inject constructor(context: Context) : BaseLogger(context) {
    override fun log(component: String, message: String?) {
        Reporter.getInstance(context)
            .reportEvent(
                Event("NetworthData").apply {
                    addProp("flowName", component)
                    // The message is passed on as given, even when null.
                    addProp("infoMessage", message)
                }
            )
    }
}
