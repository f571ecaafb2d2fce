/*
 * Sends each log call to the Reporter singleton for the injected context as a "Goals" event whose
 * properties hold the component and the message, unless that context is the testing application.
 */
package com.intuit.goals.common.logging

import android.content.Context
import com.intuit.goals.common.testing.ITestingApplication
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

class GoalsLogger @Inject constructor(private val context: Context) : Logger {
    override fun log(component: String, message: String?) {
        // Nothing is reported when running inside the testing application
        if (context is ITestingApplication) {
            return
        }
        val reporter = Reporter.getInstance(context)
        val event = Event("Goals")
        event.addProp("goalsComponent", component)
        event.addProp("goalsMessage", message)
        reporter.reportEvent(event)
    }
}
