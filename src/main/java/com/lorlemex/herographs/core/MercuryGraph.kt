/*
 * Holds the app sandbox and the data layer for the graphs process-wide. setup must run before
 * clear, because dataRepository is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package com.lorlemex.herographs.core

import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import com.lorlemex.BuildConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MercuryGraph {

    /**
     * The comparison ignores case, so any casing of release counts as a release build.
     */
    val isRelease = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    var sandbox: AppSandbox? = null
    lateinit var dataRepository: DataLayer

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox
    }

    fun setup() {
        this.dataRepository = DataLayer
    }

    /**
     * Returns at once, because the wipe runs on the given scope, which is a fresh IO scope by
     * default.
     */
    fun clear(scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {
        scope.launch {
            dataRepository.clearAllStorage()
        }
    }
}
