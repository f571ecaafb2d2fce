/*
 * Decides whether the suggestions feature is on and wipes its stored state on logout. isEnabled
 * reads a capability check from the application context and logs an event only when it is off.
 * clear logs its own event, then resets two preference entries.
 */
package com.lorlemex.fiSuggestions

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class FiSuggestionsFeature @Inject constructor(private val context: Context, private val reporter: IReporter): IFiSuggestionsFeature {
    private val featureIdentifier = "fiSuggestionsFeatureIdentifier"

    override fun isEnabled(): Boolean {
        // The cast throws ClassCastException if the application context is not this
        // ApplicationContext type.
        val isFiSuggestionsFeatureEnabled = (context.applicationContext as ApplicationContext).supports(100048)

        // Each call made while disabled sends one more event, so frequent callers multiply
        // reports.
        if (!isFiSuggestionsFeatureEnabled) {
            reporter.reportEvent(Event("fiSuggestionsFeatureFlagDisabled"))
        }

        return isFiSuggestionsFeatureEnabled
    }

    override fun clear() {
        reporter.reportEvent(Event("fiSuggestionsDataClearedLogout"))
        // Overwrites the stored value with an empty string instead of removing the key.
        UserPreferences.getInstance(context).put(featureIdentifier, "")
        setPreference("fiSuggestionsOverviewHookDismiss", false)
    }

    private fun setPreference(key: String, value: Boolean) {
        UserPreferences.getInstance(context).put(key, value)
    }
}
