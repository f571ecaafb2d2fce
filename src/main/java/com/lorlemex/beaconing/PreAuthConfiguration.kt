/*
 * Loads the pre-auth beaconing config from its bundled asset through
 * BeaconingConfigurationService. The owning singleton is created lazily and holds only the
 * application context.
 */
package com.lorlemex.beaconing

import android.content.Context
import com.lorlemex.beaconing.services.BeaconingConfigurationService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class PreAuthConfiguration(private val context: Context) :
    BeaconingConfiguration, CoroutineScope {

    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        @Volatile
        private var instance: PreAuthConfiguration? = null

        /**
         * Double-checked locking: the volatile read avoids the lock after the first call, and the
         * inner check keeps the instance unique across threads.
         */
        fun getInstance(context: Context): PreAuthConfiguration {
            return instance ?: synchronized(this) {
                instance ?: PreAuthConfiguration(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun configure() {
        BeaconingConfigurationService.getInstance(context)
            .loadLocalConfig("pre_auth_beaconing.json")
    }
}
