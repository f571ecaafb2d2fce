package com.lorlemex.data.db

import android.content.Context
import android.util.Base64
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceFactory
import com.lorlemex.data.util.set
import java.security.SecureRandom

/**
 * Provides the database encryption key.
 * The key is generated randomly on first use and kept in encrypted shared preferences.
 */
object DBKeyManager {
    private var DB_ENCRYPTED_KEY = "db_encrypt_key"

    /* Not thread safe */
    fun getKey(context: Context): String {
        val preferences = EncryptedSharedPreferenceFactory
            .getInstance(context)
            .getPreference("com.lorlemex.encryptedSharedPreferences")
        // A stored key is always reused, because a new key would make the existing encrypted
        // database unreadable.
        return preferences.getString(DB_ENCRYPTED_KEY, null) ?: generateSecuredRandomKey().also {
            preferences[DB_ENCRYPTED_KEY] = it
        }
    }

    private fun generateSecuredRandomKey(): String {
        // 32 random bytes encode to a 44-character Base64 string with no line breaks.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // Encode losslessly so every random byte contributes to the key
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
