package com.lorlemex.data.util.encryption

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Helper class to check the status and update status and retry count for different migrations
 * and send corresponding reporting events.
 *
 * Migration status values: 0 = failed, 1 = not started, 2 = success.
 */
class CryptoMigrationHelper {

    /**
     * State lives in the companion object, so the caches are shared by every caller in the
     * process. They are empty after a restart, and reads then fall back to user preferences.
     */
    companion object {

        /**
         * Map to store migration status for each storage scheme
         */
        private val migrationStatusMap = mutableMapOf<String, Int>()

        /**
         * Map to store retry count for each storage scheme
         */
        private val migrationRetryCountMap = mutableMapOf<String, Int>()

        /**
         * Returns the generated preference key, based on the namespace
         */
        private fun getMigrationStatusKey(preferenceName: String) = "mig_status_" + preferenceName

        /**
         * Returns the generated retry count key, based on the namespace
         */
        internal fun getMigrationRetryCountKey(preferenceName: String) = "mig_retry_count_" + preferenceName

        /**
         * Caches the migration status and persists it to user preferences on the given dispatcher
         */
        private fun setMigrationStatus(context: Context, preferenceName: String, value: Int, dispatcher: CoroutineDispatcher) {
            val key = getMigrationStatusKey(preferenceName)
            // The cache is updated before the async write, so a status read right after this call
            // sees the new value even if the write has not run yet.
            migrationStatusMap[key] = value

            // A new scope is started per call and is not awaited, so stored preferences can lag
            // the cache until the write finishes.
            CoroutineScope(dispatcher).launch {
                UserPreferences.getInstance(context).put(key, value)
            }
        }

        /**
         * Gets migration status from the cache, falling back to user preferences, with default value 1 (not started)
         */
        private fun getMigrationStatus(context: Context, preferenceName: String): Int {
            val key = getMigrationStatusKey(preferenceName)
            // The cache wins over preferences. A scheme with no stored status reads as 1 (not
            // started), so shouldStartMigration returns true for it unless it is aborted.
            return migrationStatusMap[key] ?: UserPreferences.getInstance(context).getInt(key, 1)
        }

        /**
         * Gets retry count from the cache, falling back to user preferences
         */
        private fun getMigrationRetryCount(context: Context, preferenceName: String): Int {
            val key = getMigrationRetryCountKey(preferenceName)
            // A cached retry count wins over the stored one.
            return migrationRetryCountMap[key] ?: UserPreferences.getInstance(context).getInt(getMigrationRetryCountKey(key))
        }

        /**
         * Caches the retry count and persists it to user preferences on the given dispatcher
         */
        private fun setMigrationRetryCount(context: Context, preferenceName: String, value: Int, dispatcher: CoroutineDispatcher) {
            val key = getMigrationRetryCountKey(preferenceName)
            // The cache is set before the async write, as in setMigrationStatus.
            migrationRetryCountMap[key] = value

            CoroutineScope(dispatcher).launch {
                UserPreferences.getInstance(context).put(getMigrationRetryCountKey(key), value)
            }
        }

        /**
         * Returns true, if the migration status is failed for encrypted scheme
         */
        private fun isMigrationFailed(context: Context, preferenceName: String) = getMigrationStatus(context, preferenceName) == 0

        /**
         * Returns true, if the migration status is success for encrypted scheme
         */
        fun isMigrationSuccess(context: Context, prefName: String) = getMigrationStatus(context, prefName) == 2

        /**
         * Returns true, if the retry count is greater than 0
         */
        private fun isRetryCountExceeded(context: Context, preferenceName: String) = getMigrationRetryCount(context, preferenceName) > 0

        /**
         * Returns true, if the migration is failed and the retry count is exceeded
         */
        fun isMigrationAborted(context: Context, prefName: String) =
            isMigrationFailed(context, prefName) && isRetryCountExceeded(context, prefName)

        /**
         * Returns true, if the migration is not aborted and not marked as success
         */
        fun shouldStartMigration(context: Context, prefName: String) =
            !isMigrationAborted(context, prefName) && !isMigrationSuccess(context, prefName)

        /**
         * Sets the migration status for `prefName` to success
         */
        fun setMigrationSuccess(context: Context, prefName: String, dispatcher: CoroutineDispatcher) {
            // 2 is the success value checked by isMigrationSuccess.
            setMigrationStatus(context, prefName, 2, dispatcher)
        }

        /**
         * Sets the migration status for `prefName` to failed
         */
        fun setMigrationFailed(context: Context, prefName: String, dispatcher: CoroutineDispatcher) {
            // 0 is the failed value. If the retry count is also above 0, isMigrationAborted
            // becomes true.
            setMigrationStatus(context, prefName, 0, dispatcher)
        }

        /**
         * Updates the retry count for `prefName`
         */
        fun updateRetryCount(context: Context, prefName: String, dispatcher: CoroutineDispatcher) {
            // This adds one to the current count. For example, 0 becomes 1, which already counts
            // as exceeded, so one failed retry is enough to abort.
            setMigrationRetryCount(
                context,
                prefName,
                getMigrationRetryCount(context, prefName) + 1,
                dispatcher
            )
        }

        /**
         * Returns the label corresponding to the given `migrationStatus`
         */
        private fun getMigrationStatusLabel(migrationStatus: Int) = when (migrationStatus) {
            // Labels follow the status values 0, 1 and 2. Any other stored int is reported as
            // "notDefined".
            0 -> "migrationFailed"
            1 -> "migrationNotStarted"
            2 -> "migrationSuccess"
            else -> "notDefined"
        }

        /**
         * Returns the entity name corresponding to the given `encryptedPrefName`
         */
        private fun getEntityName(encryptedPrefName: String) = when (encryptedPrefName) {
            "com.lorlemex.encryptedSharedPreferences" -> "MSP"
            "com.lorlemex.credit.vendor.encryptedEquifax" -> "CVC"
            "ciphered.mint.db" -> "MINT_DB"
            else -> ""
        }

        /**
         * Returns the Entity name event corresponding to the given `eventName` and `entityName`
         */
        private fun getEntityEventName(eventName: String, entityName: String) =
            "${eventName}_${this.getEntityName(entityName)}"

        /**
         * Returns the Migration Entity name event corresponding to the given `entityName`
         */
        fun getMigrationEntityEventName(entityName: String) = "Migrate_${getEntityName(entityName)}"

        /**
         * Sends the migration status reporting event with appropriate parameters
         *
         * @param context Application context
         * @param eventName Name of the event
         * @param prefName Name of the encrypted scheme
         * @param errorMessage Error message to be added as value to the event param
         */
        fun sendLogEvent(context: Context, eventName: String, prefName: String, errorMessage: String? = "") {
            // For example, eventName "Start" with prefName "ciphered.mint.db" is reported as
            // "Start_MINT_DB" with Entity "MINT_DB". Status and retry count are read when the
            // event is sent, so they reflect the cache.
            Reporter.getInstance(context).reportEvent(
                Event(getEntityEventName(eventName, prefName))
                    // Additional data like entity name, migration status and retry counts are sent as params
                    .addProp("Entity", getEntityName(prefName))
                    .addProp("MigrationStatus", getMigrationStatusLabel(getMigrationStatus(context, prefName)))
                    .addProp("isEnabled", CryptoMigrationManager.getInstance(context).isEligible())
                    .addProp("retryCount", getMigrationRetryCount(context, prefName))
                    .addProp("errorMessage", errorMessage)
            )
            // No duration is measured here, so the console hook always receives 0.
            sendConsoleLogs(context, eventName, prefName, 0L, errorMessage)
        }

        /**
         * Console logging hook for migration events; currently does nothing
         */
        fun sendConsoleLogs(context: Context, eventName: String, prefName: String, duration: Long? = 0, errorMessage: String? = "") {
        }
    }
}
