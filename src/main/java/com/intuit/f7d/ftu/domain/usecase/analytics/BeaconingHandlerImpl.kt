/*
 * Adapts BeaconingManager to the BeaconingHandler interface. Each beacon call passes the injected
 * context, event tag and dynamic data straight to BeaconingManager.filterEvent, and initialize
 * does nothing, so no setup call is needed before beaconing.
 */
package com.intuit.f7d.ftu.domain.usecase.analytics

import android.content.Context
import com.lorlemex.beaconing.AutoBeaconing
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.BeaconingManager
import javax.inject.Inject

/**
 * A basic implementation of [BeaconingHandler] that forwards events to [BeaconingManager].
 */
@AutoBeaconing
class BeaconingHandlerImpl @Inject constructor(
    private val context: Context
) : BeaconingHandler {

    override fun beacon(eventTag: String, dynamicData: Map<String, String>) {
        BeaconingManager.filterEvent(context, eventTag, dynamicData)
    }

    override fun initialize() {
        // no-op
    }

}
