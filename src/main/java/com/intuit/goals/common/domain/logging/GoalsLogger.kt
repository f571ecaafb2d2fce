/*
 * Logger that turns each log call into a "Goals" event sent through Reporter, with the component
 * and message as properties.
 */
package com.intuit.goals.common.domain.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

@GoalsLoggerQualifier
class GoalsLogger @Inject constructor(context: Context) : BaseLogger(context) {

    override fun log(component: String, message: String?) {
        // The message is passed to addProp as given, even when it is null.
        Reporter.getInstance(context).reportEvent(Event("Goals").apply {
            addProp("goalsComponent", component)
            addProp("goalsMessage", message)
        })
    }
}
