/*
 * Runs the data layer's startup sequence and keeps its process-wide state. initialize merges every
 * configuration's REST and GraphQL endpoint maps into one NetworkingManager, stores the sandbox,
 * builds the logger from the sandbox's logging delegate, installs the default uncaught exception
 * handler, then opens the encrypted database. The database password is derived on the IO
 * dispatcher from material in shared preferences, which is rewritten before the database opens.
 * The callback hears success only after every step completes.
 */
package com.intuit.datalayer

import android.content.Context
import android.os.Build

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.datalayer.exceptions.DataLayerUncaughtExceptionHandler
import com.intuit.datalayer.exceptions.SandboxInitializationException
import com.intuit.datalayer.network.EndpointConfiguration
import com.intuit.datalayer.network.NetworkingConfiguration
import com.intuit.datalayer.network.NetworkingManager
import com.intuit.datalayer.persistence.DatabaseHelper
import com.intuit.datalayer.utils.DataLayerLogger
import com.intuit.datalayer.utils.DatabaseEncryptionHelper
import com.intuit.datalayer.utils.SharedPreferencesUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataLayerConfigManager
{
    // Null until initialize has got past the logging delegate check.
    internal var logger: DataLayerLogger? = null
    internal var sandbox: ISandbox? = null

    internal var networkingManager: NetworkingManager? = null

    suspend fun initialize(dataLayerConfig: DataLayerConfig, callback: ICompletionCallback<String>?)
    {
        /* Networking */
        val restEndpoints = mutableMapOf<String, EndpointConfiguration>()
        // putAll lets a later configuration overwrite an earlier one's entry with the same key.
        for (endpointConfigurationManager in dataLayerConfig.endpointConfigurations)
            restEndpoints.putAll(endpointConfigurationManager.restEndpointConfigurations)

        val graphqlEndpoints = mutableMapOf<String, EndpointConfiguration>()
        for (endpointConfigurationManager in dataLayerConfig.endpointConfigurations)
            graphqlEndpoints.putAll(endpointConfigurationManager.graphqlEndpointConfigurations)

        // This runs before the sandbox check, so networkingManager and sandbox stay set even when
        // the check below throws.
        initialize(NetworkingConfiguration(graphqlEndpoints, restEndpoints))

        sandbox = dataLayerConfig.sandbox

        // The logger depends on this delegate, so a missing delegate ends initialization before
        // the handler or database is set up, and the callback is never called.
        if (sandbox?.loggingDelegate == null)
            throw SandboxInitializationException("logging delegate not initialized")

        /* Logger */
        logger = DataLayerLogger(sandbox?.loggingDelegate)

        /* Uncaught Exceptions */
        initializeExceptionHandler()

        // Last step, so a success callback means networking, logger and handler are already in
        // place.
        setUpDatabase(dataLayerConfig.context, callback)
    }

    internal suspend fun setUpDatabase(context: Context, callback: ICompletionCallback<String>?)
    {
        // Reads the stored encrypted password material, derives the database password and stores the updated material
        val password = withContext(Dispatchers.IO) {
            val prefsPassword = SharedPreferencesUtil.getStringPreferenceData(context, "datalayer_persistence_database_shared_prefs_password")
            val prefsIv = SharedPreferencesUtil.getStringPreferenceData(context, "datalayer_persistence_database_shared_prefs_iv")
            val prefsAesKey = SharedPreferencesUtil.getStringPreferenceData(context, "datalayer_persistence_database_shared_prefs_aes")

            // From API 23 the stored password is paired with an IV; older versions pair it with a
            // stored AES key instead.
            return@withContext if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val databasePasswordM = DatabaseEncryptionHelper.getDatabasePasswordM(prefsPassword, prefsIv)
                SharedPreferencesUtil.setStringPreferenceData(
                    context,
                    "datalayer_persistence_database_shared_prefs_password",
                    databasePasswordM.encodedPasswordToStore
                )
                SharedPreferencesUtil.setStringPreferenceData(
                    context,
                    "datalayer_persistence_database_shared_prefs_iv",
                    databasePasswordM.encodedIvToStore
                )
                databasePasswordM.password
            }
            else {
                val databasePasswordPreM = DatabaseEncryptionHelper.getDatabasePasswordPreM(context, prefsPassword, prefsAesKey)
                SharedPreferencesUtil.setStringPreferenceData(
                    context,
                    "datalayer_persistence_database_shared_prefs_password",
                    databasePasswordPreM.encodedPasswordToStore
                )
                SharedPreferencesUtil.setStringPreferenceData(
                    context,
                    "datalayer_persistence_database_shared_prefs_aes",
                    databasePasswordPreM.encodedAESKeyToStore
                )
                databasePasswordPreM.password
            }
        }
        // Opened outside the IO block, only after the password material has been written back.
        DatabaseHelper.initializeDatabase(context, password)
        callback?.onSuccess("Database initialized successfully")
    }

    private fun initializeExceptionHandler()
    {
        // Replaces the process-wide default for every thread without its own handler; each
        // initialize call installs a new instance.
        Thread.setDefaultUncaughtExceptionHandler(DataLayerUncaughtExceptionHandler())
    }

    private fun initialize(networkingConfiguration: NetworkingConfiguration)
    {
        networkingManager = NetworkingManager(networkingConfiguration)
    }
}
