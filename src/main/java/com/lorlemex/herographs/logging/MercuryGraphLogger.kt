/*
 * Sends each log call to the shared Reporter as a "HeroGraph" event marked as mercury, with the
 * component and the message as properties.
 */
package com.lorlemex.herographs.logging

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

/**
 * The logging class for mercury Herograph events.
 */
class MercuryGraphLogger @Inject constructor(context: Context) : BaseLogger(context) {
    override fun log(component: String, message: String?) {
        Reporter.getInstance(context)
            .reportEvent(
                Event("HeroGraph").apply {
                    // The flag is sent as the string "true", not as a boolean.
                    addProp("isMercury", "true")
                    addProp("mercuryComponent", component)
                    addProp("heroGraphMessage", message)
                }
            )
    }
}
