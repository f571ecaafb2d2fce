/*
 * Loads the progressive sign-up beaconing config from its bundled asset through
 * BeaconingConfigurationService. Nothing else happens in configure. The singleton is created
 * lazily under a lock and stores only the application context.
 */
package com.lorlemex.beaconing

import android.content.Context
import com.lorlemex.beaconing.services.BeaconingConfigurationService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class ProgressiveSignUpConfiguration(private val context: Context) :
    BeaconingConfiguration, CoroutineScope {

    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        @Volatile
        private var instance: ProgressiveSignUpConfiguration? = null

        /**
         * Double-checked locking: the volatile field is read without locking, then checked again
         * inside synchronized before the one instance is created.
         */
        fun getInstance(context: Context): ProgressiveSignUpConfiguration {
            return instance ?: synchronized(this) {
                instance ?: ProgressiveSignUpConfiguration(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun configure() {
        BeaconingConfigurationService
            .getInstance(context)
            .loadLocalConfig("progressive_sign_up_beaconing.json")
    }
}
