/*
 * Holds process-wide references to the app sandbox and data layer. initialize must run before
 * clearStorage, because reading the lateinit dataLayer earlier throws.
 */
package com.lorlemex.fiSuggestions.datalayer.service

import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FiSuggestionsRepositoryManager {

    lateinit var dataLayer: DataLayer

    var sandbox: AppSandbox? = null

    fun initialize(sandbox: AppSandbox, dataRepository: DataLayer) {
        this.sandbox = sandbox
        this.dataLayer = dataRepository
    }

    fun clearStorage(dispatcher: CoroutineDispatcher) {
        // A new scope on each call, so the caller neither waits for the clear nor can cancel it.
        CoroutineScope(dispatcher).launch {
            dataLayer.clearLocalCache()
        }
    }
}
