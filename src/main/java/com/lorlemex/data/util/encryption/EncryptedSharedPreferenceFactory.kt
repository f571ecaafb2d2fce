package com.lorlemex.data.util.encryption

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Factory class to create new preferences associated to app sandbox
 */
class EncryptedSharedPreferenceFactory(var context: Context) {

    /**
     * Preferences are cached by name, so each name is created at most once per factory instance.
     */
    var preferenceMap = mutableMapOf<String, SharedPreferences>()

    /**
     * Returns preferences, associated to app sandbox
     *
     * @param preferenceName Preference's name
     * @throws EncryptedSharedPreferenceException
     */
    @Throws(EncryptedSharedPreferenceException::class)
    fun getPreference(preferenceName: String): SharedPreferences {
        var preferences = preferenceMap[preferenceName]

        // Generates a new preference if preferenceName doesn't exists
        if (preferences == null) {
            // This runs only on a cache miss. If creation throws, nothing is cached and the next
            // call tries again.
            preferences = generatePreference(preferenceName)
            preferenceMap[preferenceName] = preferences
        }

        return preferences
    }

    /**
     * Returns the corresponding preferences using the AES256_GCM master key spec
     *
     * @param preferenceName Preference's name
     * @throws EncryptedSharedPreferenceException
     */
    @Throws(EncryptedSharedPreferenceException::class)
    private fun generatePreference(preferenceName: String): SharedPreferences {
        // Failures from key creation or preference setup reach callers as
        // EncryptedSharedPreferenceException.
        return try {
            // This returns the alias of an Android Keystore master key and creates the key on
            // first use. Repeated calls yield the same alias.
            val keySpec = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            val keyStorage = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Keys use deterministic AES256_SIV so lookups by key still match. Values use
            // AES256_GCM.
            EncryptedSharedPreferences.create(
                preferenceName,
                keySpec,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            throw EncryptedSharedPreferenceException(e.cause ?: e)
        }
    }

    companion object {
        @Volatile
        @SuppressLint("StaticFieldLeak")
        // never store instance of Context here. Use context.applicationContext if needed
        private var instance: EncryptedSharedPreferenceFactory? = null

        fun getInstance(context: Context): EncryptedSharedPreferenceFactory {
            return instance ?: synchronized(this) {
                // This uses the same double-checked, application-context-only pattern as
                // CryptoMigrationManager.
                instance ?: EncryptedSharedPreferenceFactory(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
