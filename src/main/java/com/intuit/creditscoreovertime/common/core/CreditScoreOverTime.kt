/*
 * Holds module-wide state: a flag for a release build type, the data layer, and an optional app
 * sandbox. These are set through either initialize overload or setup().
 */
package com.intuit.creditscoreovertime.common.core

import com.intuit.creditscoreovertime.BuildConfig
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox

object CreditScoreOverTime {

    val isRelease: Boolean = BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
    /**
     * Reading this before the two-argument initialize or setup() throws
     * UninitializedPropertyAccessException, because the one-argument initialize leaves it unset.
     */
    lateinit var dataRepository: DataLayer

    var sandbox: AppSandbox? = null

    fun initialize(sandbox: AppSandbox, dataRepository: DataLayer) {
        this.sandbox = sandbox
        this.dataRepository = dataRepository
    }

    fun initialize(sandbox: AppSandbox) {
        this.sandbox = sandbox
    }

    fun setup() {
        dataRepository = DataLayer
    }
}
