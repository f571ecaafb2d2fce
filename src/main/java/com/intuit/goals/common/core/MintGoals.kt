/*
 * Holds module-wide settings: the GraphQL endpoint chosen by the release flag, the sandbox passed
 * to initialize, and the data layer reference assigned by setup. dataRepository is lateinit, so
 * reading it before setup throws.
 */
package com.intuit.goals.common.core

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.DataLayerConfig
import com.intuit.intuitappshelllib.AppSandbox

object MintGoals {

    val isRelease = "release".equals("release", true)

    /**
     * Evaluated on first read and cached afterwards.
     */
    val goalsDataEndpoint by lazy {
        if (isRelease) {
            "https://data.api.example/graphql"
        } else {
            "https://data-e2e.api.example/graphql"
        }
    }

    var sandbox: AppSandbox? = null

    lateinit var dataRepository: DataLayer

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox
    }

    fun setupConfiguration(dataRepositoryConfig: DataLayerConfig) {
    }

    fun setup() {
        // save data repository locally
        dataRepository = DataLayer
    }
}
