/*
 * Holds string constants for the crypto migration work as const vals in a companion object, with
 * no logic or state. The values fall into groups: CryptoMigration-prefixed names, short camelCase
 * keys such as retryCount and duration, dotted names such as ciphered.mint.db, three MIGRATE_STATE
 * values and three uppercase MIGRATE_ENTITY tags. Because they are const, each value is inlined
 * where it is used, so callers must be recompiled for a change to reach them.
 */
package com.lorlemex.data.util.encryption

class CryptoMigrationConstants {
    companion object {
        const val CRYPTO_MIGRATION_EXCEPTION = "CryptoMigrationException"
        const val MIGRATED = "CryptoMigrationIsMigrated"
        const val NOT_MIGRATED = "CryptoMigrationNotMigratedToCipheredDB"
        const val NOT_IN_IXP = "CryptoMigrationIsNotEligible"
        const val CRYPTO_MIGRATION_CIPHER_DB_UPGRADE = "CryptoMigrationCipherDBUpgrade"
        const val CIPHER_QUERY_EXCEPTION = "CryptoMigrationCipherQueryException"
        const val SQL_QUERY_EXCEPTION = "CryptoMigrationSQLQueryException"
        const val DELETE_OLDER_DATA = "CryptoMigrationDeleteOlderData"
        const val FLOW_INIT = "CryptoMigrationIsInit"
        const val CIPHERED_DATABASE_NAME = "ciphered.mint.db"
        const val MIGRATE_DATA_DURATION = "CryptoMigrationDuration"
        const val MIGRATION_STATUS = "MigrationStatus"
        const val ENCRYPTED_SHARED_PREFERENCE_EXPERIMENT_DOWNLOADED = "CryptoMigrationExperimentDownloaded"
        const val ENCRYPTED_SHARED_PREFERENCE_EXPERIMENT_FAILED = "CryptoMigrationExperimentFailed"
        const val RETRY_COUNT = "retryCount"
        const val OLD_VERSION = "oldVersion"
        const val NEW_VERSION = "newVersion"
        const val DURATION = "duration"
        const val IS_ENABLED = "isEnabled"
        const val ENTITY = "Entity"
        const val ENCRYPTED_MINT_SHARED_PREFERENCES_NAME = "com.lorlemex.encryptedSharedPreferences"
        const val ENCRYPTED_CREDIT_VENDOR_CACHE_PREFERENCES_NAME = "com.lorlemex.credit.vendor.encryptedEquifax"
        const val MIGRATE_STATE_SUCCESS = "CryptoMigrationMigrateStateSuccess"
        const val MIGRATE_STATE_FAILED = "CryptoMigrationMigrateStateFailed"
        const val MIGRATE_STATE_ABORTED = "CryptoMigrationMigrateStateAborted"

        /**
         * These three are short uppercase tags, kept apart from the longer prefixed names above.
         */
        const val MIGRATE_ENTITY_MINT_DB = "MINT_DB"
        const val MIGRATE_ENTITY_MSP = "MSP"
        const val MIGRATE_ENTITY_CVC = "CVC"
    }
}
