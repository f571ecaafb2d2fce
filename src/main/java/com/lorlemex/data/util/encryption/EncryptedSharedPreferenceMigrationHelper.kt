/*
 * Moves the entries of an old SharedPreferences file into an encrypted preferences store, guarded
 * by migration state that CryptoMigrationHelper keeps per encrypted store name. The public entry
 * point first asks whether a migration should start and whether the device is eligible. If both
 * hold, it opens both stores and copies the entries. It then records success, or on
 * EncryptedSharedPreferenceException records failure and updates a retry count. Events are logged
 * for each outcome, and the elapsed time and a performance trace are recorded whether the copy
 * succeeded or failed. The private copy step decrypts each stored key and value with Encryptor,
 * except the listed plain keys, commits them to the new store, then clears the old one.
 */
package com.lorlemex.data.util.encryption

import android.content.Context
import android.content.SharedPreferences
import com.intuit.service.Log
import com.lorlemex.data.util.Encryptor
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class EncryptedSharedPreferenceMigrationHelper {

    companion object {
        /**
         * Tag passed to every Log call in this helper.
         */
        const val TAG = " EncryptedPref "

        // Keys that were stored without encryption and are copied over unchanged
        private val previouslyNonEncryptedKeys: List<String> = listOf("_mspv")

        /**
         * The branches are exclusive. When no migration is due, only an aborted or an already
         * successful state is logged, and any other state produces no event at all.
         * EncryptedSharedPreferenceException from the copy is caught here and turned into failure
         * state rather than thrown to the caller.
         */
        fun checkAndMigrateToEncryptedSharedPreference(
            context: Context,
            oldPrefName: String,
            encryptedPrefName: String,
            dispatcher: CoroutineDispatcher
        ) {
            if (CryptoMigrationHelper.shouldStartMigration(
                    context, encryptedPrefName
                )
            ) {
                // Eligibility is checked only after shouldStartMigration says yes. An ineligible
                // device only gets a log event, and this code sets no migration state for it.
                if (CryptoMigrationManager.getInstance(context).isEligible()) {
                    CryptoMigrationHelper.sendLogEvent(
                        context,
                        "CryptoMigrationIsInit",
                        encryptedPrefName
                    )

                    PerformanceLogger.start(
                        context,
                        CryptoMigrationHelper.getMigrationEntityEventName(
                            encryptedPrefName
                        )
                    )

                    // The start time is taken before the stores are opened, so the logged duration
                    // covers creating the encrypted preference as well as the copy; for example, a
                    // start of 1000 ms and an end of 1250 ms logs 250.
                    val startTimeStampMillis: Long = System.currentTimeMillis()

                    try {
                        val encryptedSharedPreferences =
                            EncryptedSharedPreferenceFactory.getInstance(context)
                                .getPreference(encryptedPrefName)

                        val oldSharedPreference = context.getSharedPreferences(
                            oldPrefName,
                            Context.MODE_PRIVATE
                        )

                        // Success is recorded only if the copy returns normally, and by then the
                        // copy has already committed the new store and cleared the old one.
                        migrateToEncryptedSharedPreference(
                            context, oldSharedPreference, encryptedSharedPreferences, dispatcher
                        )

                        CryptoMigrationHelper.setMigrationSuccess(
                            context,
                            encryptedPrefName,
                            dispatcher
                        )

                        CryptoMigrationHelper.sendLogEvent(
                            context,
                            "CryptoMigrationMigrateStateSuccess",
                            encryptedPrefName
                        )
                    } catch (exception: EncryptedSharedPreferenceException) {
                        // On failure, the state is set to failed and the retry count is updated,
                        // both keyed by encryptedPrefName, before the failure event is sent.
                        CryptoMigrationHelper.setMigrationFailed(
                            context,
                            encryptedPrefName,
                            dispatcher
                        )
                        CryptoMigrationHelper.updateRetryCount(
                            context,
                            encryptedPrefName,
                            dispatcher
                        )
                        // Only the message of the exception's cause is logged, and an exception
                        // with no cause or no message sends an empty string.
                        val exceptionMessage = exception.cause?.message ?: ""
                        CryptoMigrationHelper.sendLogEvent(
                            context,
                            "CryptoMigrationMigrateStateFailed",
                            encryptedPrefName,
                            exceptionMessage
                        )
                    }

                    // This runs after both success and the caught failure, so the duration log and
                    // PerformanceLogger.end always pair with the start above.
                    val endTimeStampMillis: Long = System.currentTimeMillis()

                    CryptoMigrationHelper.sendConsoleLogs(
                        context,
                        "CryptoMigrationDuration",
                        encryptedPrefName,
                        (endTimeStampMillis - startTimeStampMillis)
                    )

                    PerformanceLogger.end(
                        context,
                        CryptoMigrationHelper.getMigrationEntityEventName(
                            encryptedPrefName
                        )
                    )
                } else {
                    CryptoMigrationHelper.sendLogEvent(
                        context,
                        "CryptoMigrationIsNotEligible",
                        encryptedPrefName
                    )
                }
            } else if (CryptoMigrationHelper.isMigrationAborted(
                    context, encryptedPrefName
                )
            ) {
                CryptoMigrationHelper.sendLogEvent(
                    context,
                    "CryptoMigrationMigrateStateAborted",
                    encryptedPrefName
                )
            } else if (CryptoMigrationHelper.isMigrationSuccess(
                    context, encryptedPrefName
                )
            ) {
                CryptoMigrationHelper.sendLogEvent(
                    context,
                    "CryptoMigrationIsMigrated",
                    encryptedPrefName
                )
            }
        }

        /**
         * Stages every copied entry on a single editor and commits it once at the end, so the
         * decrypted entries are written together. On an exception the staged editor is never
         * committed, and the new store is wiped instead.
         */
        @Throws(EncryptedSharedPreferenceException::class)
        private fun migrateToEncryptedSharedPreference(
            context: Context,
            oldSharedPreferences: SharedPreferences,
            newEncryptedSharedPreferences: SharedPreferences,
            dispatcher: CoroutineDispatcher
        ) {
            runBlocking {
                val editor = newEncryptedSharedPreferences.edit()
                val iterator = oldSharedPreferences.all.keys.iterator()
                Log.d(TAG, "prefKeyIterator size ${oldSharedPreferences.all.size}")
                while (iterator.hasNext()) {
                    val prefKey = iterator.next().toString()
                    try {
                        // Every key is read with getString, so a stored value of another type
                        // makes getString throw ClassCastException, which the catch below turns
                        // into a failed migration.
                        val encryptedValue: String? = oldSharedPreferences.getString(prefKey, null)

                        if (encryptedValue != null) {
                            // Listed keys were never encrypted, so the key and value are copied
                            // unchanged and decryption is skipped.
                            if (isFromNonEncryptedList(prefKey)) {
                                editor.putString(prefKey, encryptedValue)
                                Log.d(
                                    TAG,
                                    "encryptedKey " + prefKey + "encryptedValue :" + encryptedValue
                                )
                                continue
                            }

                            // In the old file both the key and the value are encrypted, so each is
                            // decrypted separately and the plain key becomes the key in the new
                            // store. If two old keys decrypt to the same text, whichever is staged
                            // last wins.
                            val decryptedString: String =
                                Encryptor.decryptString(
                                    context, prefKey
                                )
                            val decryptedSharedPrefsValue: String =
                                Encryptor.decryptString(
                                    context, encryptedValue
                                )
                            editor.putString(decryptedString, decryptedSharedPrefsValue)
                            Log.d(
                                TAG,
                                "decryptedKey migrated"
                            )
                        } else {
                            // An entry whose getString result is null is not copied, but it is
                            // still removed when the old store is cleared below.
                            Log.d(TAG, "encryptedValue is nulldecryptedKey :")
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e(TAG, "error  on migrateToEncryptedSharedPreference")
                        // Any failure clears the new store through a separate editor committed at
                        // once, and the old store is left untouched because the clear below is
                        // never reached.
                        newEncryptedSharedPreferences.edit().clear().commit()
                        throw EncryptedSharedPreferenceException(e.cause)
                    }
                }
                editor.commit()

                // The old store is cleared only after every key was handled without exception and
                // the new entries were committed synchronously, so the source data survives any
                // failed run.
                with(oldSharedPreferences.edit()) {
                    clear()
                    commit()
                }
            }
        }

        /**
         * Exact, case-sensitive match against previouslyNonEncryptedKeys.
         */
        private fun isFromNonEncryptedList(encryptedKey: String): Boolean {
            return previouslyNonEncryptedKeys.contains(encryptedKey)
        }
    }
}
