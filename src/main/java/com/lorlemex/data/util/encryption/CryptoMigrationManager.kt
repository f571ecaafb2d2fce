package com.lorlemex.data.util.encryption

import android.annotation.SuppressLint
import android.content.Context
import com.lorlemex.ixp.BooleanExperimentManager
import com.nordeLio.ApplicationContext

/**
 * Manager class to check if the crypto encryption migration process should be executed or not
 */
class CryptoMigrationManager private constructor(var context: Context) {

    /**
     * This must be declared before experimentManager, because property initialisers run in
     * declaration order.
     */
    val experimentId = "encryption"

    /**
     * Experiment object to check if the migration is enabled or not
     */
    private val experimentManager = BooleanExperimentManager(experimentId)

    /**
     * The method returns true, if the migration functionality should be executed and false otherwise
     */
    fun isEligible(): Boolean {
        // Both checks must pass. Because && short-circuits, the experiment is not queried when the
        // app-level check fails.
        return (context.applicationContext as ApplicationContext).supports(100046) &&
                experimentManager.isEnabled(context)
    }

    companion object {
        @Volatile
        @SuppressLint("StaticFieldLeak")
        // never store instance of Context here. Use context.applicationContext if needed
        private var instance: CryptoMigrationManager? = null

        fun getInstance(context: Context): CryptoMigrationManager {
            // This is double-checked locking. @Volatile makes a published instance visible to
            // other threads that skip the lock. The context passed on later calls is ignored.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the static singleton holds no Activity.
                instance ?: CryptoMigrationManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
