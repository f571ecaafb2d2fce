/*
 * Holds process-wide Compass state: the topic name, a DataLayer and sandbox set by initialize, and
 * a check for whether Compass should be called. initialize must run before dataRepository is read,
 * or the lateinit access throws.
 */
package com.intuit.compass

import android.content.Context
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import com.lorlemex.feature.Mercury
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext

/**
 * Initialization class for Compass containing static fields
 */
object Compass {
    const val COMPASS_TOPIC = "mint_compass"
    lateinit var dataRepository: DataLayer
    var sandbox: AppSandbox? = null

    private val isRelease = "release".equals("release", true)

    fun isRelease() = isRelease

    /**
     * Initialization method
     *
     * @param sandbox app sandbox
     * @param dataRepository DataLayer instance
     */
    fun initialize(
        sandbox: AppSandbox,
        dataRepository: DataLayer
    ) {
        this.sandbox = sandbox
        this.dataRepository = dataRepository
    }

    /**
     * All three conditions must hold, and the check is false when the application context is not
     * an ApplicationContext.
     */
    fun shouldCallCompass(context: Context) = DataUtils.isUSUser() &&
            Mercury.isMercuryWalkThroughCompleted(context) &&
            (context.applicationContext as? ApplicationContext)?.supports(109) ?: false
}
