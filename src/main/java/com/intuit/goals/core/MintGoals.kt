/*
 * Holds the app sandbox and sets up the goals data repository. sandbox stays null until initialize
 * runs. Each call builds a new config using a fresh random UUID string and
 * GoalsModuleManager.goalsDataEndpoint.
 */
package com.intuit.goals.core

import com.intuit.datarepository.DataLayerConfig
import com.intuit.datarepository.DataRepositoryManager
import com.intuit.datarepository.network.EndpointConfiguration
import com.intuit.goals.GoalsModuleManager
import com.intuit.intuitappshelllib.AppSandbox
import java.util.ArrayList
import java.util.UUID

object MintGoals {
    var sandbox: AppSandbox? = null

    private const val TAG = "MintGoals"

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox
        DataRepositoryManager.initialize(
            DataLayerConfig(
                sandbox,
                UUID.randomUUID().toString(),
                EndpointConfiguration(
                    GoalsModuleManager.goalsDataEndpoint,
                    null,
                    20,
                    null,
                    null,
                    null,
                    ArrayList()
                ),
                ArrayList()
            )
        )
    }
}
