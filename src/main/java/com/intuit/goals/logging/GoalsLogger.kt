/*
 * Sends each log call as a "Goals" analytics event through Reporter, with the component and
 * message as the goalsComponent and goalsMessage properties.
 */
package com.intuit.goals.logging

import android.content.Context
import com.intuit.goals.common.testing.ITestingApplication
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

class GoalsLogger @Inject constructor(private val context: Context) : Logger {

    override fun log(component: String, message: String?) {
        // Under an ITestingApplication context, nothing is reported at all. Otherwise a null
        // message is passed on to addProp as it is.
        if (context !is ITestingApplication) {
            val reporter = Reporter.getInstance(context)
            val event = Event("Goals")
            event.addProp("goalsComponent", component)
            event.addProp("goalsMessage", message)
            reporter.reportEvent(event)
        }
    }
}
