/*
 * Holds process-wide Mint Live setup state. setUpData starts beaconing only while the guard flag
 * is false. clear resets that flag and empties the experiment cache and both data bridges, so the
 * next setUpData call initializes beaconing again. Its coroutine scope runs on the IO dispatcher.
 */
package com.lorlemex.mintlive

import android.content.Context

import com.lorlemex.mintlive.common.data.repository.MintLiveExperimentManager
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridgeImpl
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridgeImpl

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MintLiveManager : CoroutineScope {

    private var isInitialized = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * A null context leaves the flag false, so a later call that has a context still initializes.
     */
    fun setUpData(context: Context?) {
        if (context != null && !isInitialized) {
            MintLiveBeaconingConfig.initializeBeaconing(context)
            isInitialized = true
        }
    }

    fun clear(context: Context) {
        isInitialized = false
        MintLiveExperimentManager.getInstance(context).clear()
        CustomerJourneyDataBridgeImpl.clearData()
        TaskTrackerDataBridgeImpl.clearData()
    }
}
