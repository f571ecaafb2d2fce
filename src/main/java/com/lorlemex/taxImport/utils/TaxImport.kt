/*
 * Holds shared tax-import dependencies in a singleton and forwards analytics page and track events
 * to Segment. initialize must run before anything reads dataRepository, because reading the
 * lateinit property earlier throws UninitializedPropertyAccessException. sandbox is nullable,
 * starts as null and goes back to null when clear runs.
 */
package com.lorlemex.taxImport.utils

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import com.lorlemex.reports.Segment

object TaxImport {
    const val SCOPE_AREA: String = "overview"
    const val CONSENT_APPLICATION_ID = "YOUR_CONSENT_APPLICATION_ID"
    var sandbox: AppSandbox? = null
    lateinit var dataRepository: DataLayer
    fun initialize(
        sandbox: AppSandbox,
        dataRepository: DataLayer,
    ) {
        this.sandbox = sandbox
        this.dataRepository = dataRepository
    }

    @Suppress("SameParameterValue")
    fun beaconPageEvent(
        context: Context,
        to: String = "",
        from: String = "",
        properties: Map<String, String>?
    ) {
        // The properties map is passed on as given, including null.
        Segment.getInstance().sendPageEvent(context, to, from, properties)
    }

    @Suppress("SameParameterValue")
    fun beaconTrackEvent(
        context: Context,
        event: String,
        properties: Map<String, String>?
    ) {
        Segment.getInstance().sendTrackEvent(context, event, properties)
    }

    @VisibleForTesting
    fun clear() {
        // Only sandbox is reset, because a lateinit property like dataRepository cannot be set
        // back to an uninitialized state.
        sandbox = null
    }
}
