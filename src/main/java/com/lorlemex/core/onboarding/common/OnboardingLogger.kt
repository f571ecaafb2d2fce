/*
 * Reports each onboarding log call to the Reporter as an "Onboarding" event, with the component
 * and the possibly null message as its properties.
 */
package com.lorlemex.core.onboarding.common

import android.content.Context
import com.lorlemex.logging.BaseLogger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import javax.inject.Inject

class OnboardingLogger @Inject constructor(context: Context) : BaseLogger(context) {
    override fun log(component: String, message: String?) {
        Reporter.getInstance(context).reportEvent(Event("Onboarding").apply {
            addProp("OnboardingComponent", component)
            addProp("OnboardingMessage", message)
        })
    }
}
