/*
 * Holds the Purchase JSON schema text in jsonSchema, which PurchaseJsonSchemaConfigurationService
 * writes. initBeaconConfig loads it synchronously from an asset, and loadConfig refreshes it from
 * a server on the IO dispatcher.
 */
package com.intuit.beyond.library.common.analytics

import android.content.Context
import android.util.Log
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object PurchaseJsonSchemaConfig: BeaconConfigInterface, CoroutineScope {
    /**
     * A single job backs every coroutine launched from this object, and nothing here cancels it.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
    var jsonSchema: String? = null
    fun initBeaconConfig(context: Context?, defaultFileName: String) {
        context?.let {
            // Exceptions from the asset load are rethrown by the service and reach this caller.
            PurchaseJsonSchemaConfigurationService.loadLocalConfig(it, defaultFileName)
        } ?: kotlin.run { Log.e(this.getTAG(), "Segment_Event: error initializing json schema for Purchase from local.") }
    }

    override fun loadConfig(context: Context?, endpointUrl: String) {
        // Returns at once; the coroutine then blocks an IO thread for up to five seconds while the
        // service fetches.
        launch(Dispatchers.IO) {
            context?.let {
                if (!PurchaseJsonSchemaConfigurationService.loadLiveConfig(it, endpointUrl)) {
                    Log.e(this.getTAG(), "Segment_Event: error initializing json schema for Purchase from server.")
                }
            } ?: kotlin.run { Log.e(this.getTAG(), "Segment_Event: error initializing json schema for Purchase from server (null context).") }
        }
    }
}
