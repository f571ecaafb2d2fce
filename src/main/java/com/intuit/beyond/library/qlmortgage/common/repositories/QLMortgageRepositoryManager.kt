/*
 * Holds a shared data layer reference and an optional sandbox for the mortgage library.
 */
package com.intuit.beyond.library.qlmortgage.common.repositories

import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox

// Simple repository manager to maintain singleton data layer.
object QLMortgageRepositoryManager {

    /**
     * Reading this before setup runs throws UninitializedPropertyAccessException.
     */
    lateinit var dataRepository: DataLayer
    var sandbox: AppSandbox? = null

    fun setup() {
        dataRepository = com.intuit.datalayer.DataLayer
    }

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox
    }

}
