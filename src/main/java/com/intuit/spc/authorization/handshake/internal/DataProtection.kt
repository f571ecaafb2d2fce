/*
 * Keeps a serialized data store encrypted in a file under a given directory and moves older file
 * formats into the current one. initialize must run first: it sets the three file paths, tries to
 * obtain the keystore, then migrates legacy, V2 and V3-without-keystore files in that order,
 * stopping at the first migration that succeeds. saveDatastore and loadDatastore encrypt the items
 * with a random AES key wrapped by the keystore or, once keystore use has failed, with a key
 * derived from the device id, a salt and an iteration count and checked by an HMAC of the device
 * id. The derived key and the unwrapped keystore key are cached in fields shared by all load, save
 * and migration paths. Failures delete the affected file and are reported through the logger, the
 * problem reporter and metrics events.
 */
package com.intuit.spc.authorization.handshake.internal

import androidx.annotation.WorkerThread
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.internal.security.CryptoUtility
import com.intuit.spc.authorization.handshake.internal.exception.SecureDataException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.nio.charset.Charset
import java.security.KeyStore
import java.util.Arrays
import javax.crypto.SecretKey

/**
 * Only migrateData is synchronized; the cached keys and failure flags are plain fields. offeringId
 * is only passed along with metrics events.
 */
internal class DataProtection(
    private val deviceIdProvider: DeviceIdProvider,
    private val keyStoreProvider: KeyStoreProvider,
    private val problemReporter: ProblemReporter,
    private val datastoreFileName: String,
    private val offeringId: String
) {
    /**
     * Set only by initialize, so calling deleteData, saveDatastore or loadDatastore before it
     * throws UninitializedPropertyAccessException. The V2 and V3 files sit beside this one, named
     * by appending "v2" and "v3": for "store" they are "storev2" and "storev3".
     */
    private lateinit var datastoreFileLegacy: File
    private lateinit var datastoreImplFileV2: File
    private lateinit var datastoreImplFileV3: File

    /**
     * Once true, canSupportKeystore stays false and every save and load takes the device-id key
     * path until initialize resets the flag.
     */
    private var keystoreUsageFailed = false
    private var keystoreUsageException: Exception? = null // for the store operations

    private fun canSupportKeystore() = !keystoreUsageFailed

    /**
     * Stays null when the provider threw; obtainKeystoreProtectedAesKeyAndUpdateCacheIfNeeded then
     * returns the cached key, or null, without touching the keystore.
     */
    private var keyStore: KeyStore? = null
    /**
     * Cache of the unwrapped AES key. deleteData and deleteAllPossibleData clear it, so the next
     * save of a new store generates a fresh key.
     */
    private var keystoreProtectedAesKey: SecretKey? = null

    /**
     * Cached derived key, valid only for the salt and iteration count stored beside it; the key is
     * derived again only when either of them changes.
     */
    private var deviceDecryptionKey: SecretKey? = null
    private var deviceDecryptionKeyIterationCount = 0
    private var deviceDecryptionKeySalt: ByteArray? = null

    /**
     * Resets only the failure flag, not keystoreUsageException, then runs the migrations on the
     * calling thread.
     */
    @WorkerThread
    fun initialize(datastoreDirectory: File) {
        // reset error state
        keystoreUsageFailed = false

        datastoreFileLegacy = File(datastoreDirectory, datastoreFileName)
        datastoreImplFileV2 = File(datastoreDirectory, datastoreFileName + "v2")
        datastoreImplFileV3 = File(datastoreDirectory, datastoreFileName + "v3")

        if (canSupportKeystore()) {
            try {
                // A failure here is remembered rather than thrown, so the instance still works
                // through the device-id key fallback.
                keyStore = keyStoreProvider.keyStore
            } catch (ex: Exception) {
                keystoreUsageFailed = true
                keystoreUsageException = ex
                beaconKeystoreException(ex)
            }
        }

        migrateData()
    }

    private fun beaconKeystoreException(ex: Exception) {
        Logger.getInstance().logDebug("KeyStore Exception: $ex")
        try {
            // Built as the class name, an optional " - message", then the stack trace, e.g.
            // "IllegalStateException - locked Stack: ...".
            val errorMessage = ex.javaClass.simpleName +
                    (if (ex.message != null) " - ${ex.message}" else "") +
                    " Stack: ${stackTraceFromException(ex)} "

            MetricsEventBroadcaster.broadcastEvent(
                    "keystore_access_error",
                    mapOf(
                            MetricsAttributeName.EVENT_CATEGORY to "api",
                            MetricsAttributeName.ERROR_DETAIL to errorMessage
                    ),
                    offeringId
            )
        } catch (ex2: Exception) {
            // Reporting errors are logged and swallowed so that initialize still goes on to
            // migrateData.
            Logger.getInstance().log(ex2)
        }
    }

    private fun stackTraceFromException(ex: Exception): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        // Truncates to the first 1024 characters, so a 3000-character trace is sent as its first
        // 1024.
        return sw.toString().let { if (it.length > 1024) it.substring(0, 1024) else it }
    }

    @WorkerThread
    fun deleteData() {
        // Only the V3 file and the keystore key cache are cleared; the derived-key cache and the
        // older files are kept.
        keystoreProtectedAesKey = null

        datastoreImplFileV3.delete()
    }

    @WorkerThread
    private fun deleteAllPossibleData() {
        // Clears every cache and all three files; used when a migration or key recovery cannot go
        // on.
        keystoreProtectedAesKey = null

        deviceDecryptionKeySalt = null
        deviceDecryptionKeyIterationCount = 0
        deviceDecryptionKey = null

        datastoreImplFileV3.delete()
        datastoreImplFileV2.delete()
        datastoreFileLegacy.delete()
    }

    @WorkerThread
    fun saveDatastore(datastore: DataStoreImpl) {
        try {
            val encryptionKey: SecretKey?

            if (canSupportKeystore()) {
                try {
                    // For a new store this generates a random AES key; for a loaded one it unwraps
                    // encryptedPasswordlessAesKey with the keystore or reuses the cached key.
                    encryptionKey = obtainKeystoreProtectedAesKeyAndUpdateCacheIfNeeded(dataStore = datastore)

                    // if the store provided was new, the instantiated aes encryption key should be saved
                    if (datastore.encryptedPasswordlessAesKey == null) {
                        // The key is stored wrapped by the keystore so that loadDatastore can
                        // recover it; a wrapped key that is already present is kept as is.
                        datastore.encryptedPasswordlessAesKey = CryptoUtility
                                .encryptPasswordlessAesKey(aesKey = encryptionKey!!.encoded, keyStore = keyStore!!)
                    }
                    datastore.setUsingKeystore(true)
                } catch (ex: Exception) {
                    // Marking the failure makes later loads and saves skip the keystore, and
                    // loadDatastore throws this exception when the fallback finds no file.
                    keystoreUsageFailed = true
                    keystoreUsageException = ex
                    throw ex // rethrow to fail save datastore
                }
            } else { // fallback: key derived from the device id with a random salt
                // A new salt on every save means the derived key is recomputed each time. The HMAC
                // of the device id lets a load detect a wrong device id, salt or count before
                // decrypting.
                datastore.salt = CryptoUtility.getRandomSalt()
                datastore.iterationCount = CryptoUtility.secureKeyIterationCount()
                val salt = datastore.salt!!
                encryptionKey = getDeviceDecryptionKeyAndUpdateCacheIfNeeded(saltSequence = salt, iterationCount = datastore.iterationCount)

                datastore.hmac = CryptoUtility.calculateHmacWithKey(encryptionKey, deviceIdProvider.deviceId.toByteArray(Charset.forName("UTF8")))
                datastore.setUsingKeystore(false)
            }

            // The items are serialized and encrypted into encryptedItemData, and the IV returned
            // by the encryption is kept on the store so that a load can decrypt it.
            val data = SerializationUtility.serialize(datastore.items)
            val encryptionResult = CryptoUtility.encryptData(data, encryptionKey)
            datastore.encryptedItemData = encryptionResult.encryptedData
            datastore.iv = encryptionResult.initializationVector

            // Overwrites the V3 file with the whole store object, including the salt, HMAC, IV and
            // wrapped key fields set above.
            FileOutputStream(datastoreImplFileV3).use { fileOutputStream ->
                ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(datastore)
                }
            }
        } catch (ex: Exception) {
            // Any failure, from the keystore or otherwise, deletes the V3 file and clears the
            // keystore key cache before rethrowing.
            Logger.getInstance().log(ex)
            problemReporter.sendProblemReportAsync("Failed to save data store: ${ex.message}")
            deleteData()
            throw ex
        }
    }

    @WorkerThread
    fun loadDatastore(): DataStoreImpl? {
        // Example: after a keystore failure with no V3 file, the private overload returns null and
        // the remembered keystore exception is thrown. With a working keystore and no file, a
        // blank DataStoreImpl is returned.
        val result = loadDatastore(forcedNoKeystore = keystoreUsageFailed, isMigration = false)
        if (result == null && keystoreUsageFailed && keystoreUsageException != null) {
            throw keystoreUsageException!! // this keystore access error exception should be propagated if the fallback fails to save or load store.
        }
        return result
    }

    @WorkerThread
    private fun loadDatastore(forcedNoKeystore: Boolean, isMigration: Boolean): DataStoreImpl? {
        try {
            // Without a file a blank store is returned, except when the keystore path is forced
            // off; there null lets callers tell that nothing is stored.
            if (!datastoreImplFileV3.exists()) {
                return if (forcedNoKeystore) {
                    null
                } else {
                    DataStoreImpl()
                }
            }

            // Read through BackwardCompatibleInputStream so that the older class names it lists
            // still map to Datastore.
            val datastore = FileInputStream(datastoreImplFileV3).use { fileInputStream ->
                BackwardCompatibleInputStream(fileInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as DataStoreImpl
                }
            }

            // The keystore key is used only when the store carries a wrapped key. Stores saved by
            // the fallback have none and take the salt path even on a device where the keystore
            // works.
            val decryptionKey: SecretKey?

            if (!forcedNoKeystore && canSupportKeystore() && datastore.encryptedPasswordlessAesKey != null) {
                decryptionKey = obtainKeystoreProtectedAesKeyAndUpdateCacheIfNeeded(dataStore = datastore)
            } else {
                // fallback: key derived from the device id and the stored salt
                if (datastore.salt.isByteArrayEmpty()) {
                    // An empty salt during migration means the file was not saved by the fallback,
                    // so null leaves it for normal loading; outside migration it is treated as
                    // corrupt.
                    if (isMigration) {
                        return null
                    } else {
                        throw SecurityException("Missing required data")
                    }
                }

                val salt = datastore.salt!!
                decryptionKey = getDeviceDecryptionKeyAndUpdateCacheIfNeeded(saltSequence = salt, iterationCount = datastore.iterationCount)
                val hmac = CryptoUtility.calculateHmacWithKey(decryptionKey, deviceIdProvider.deviceId.toByteArray(Charset.forName("UTF8")))
                // A mismatch means the key was derived from a different device id, salt or count,
                // so decryption is not attempted.
                if (!Arrays.equals(hmac, datastore.hmac)) {
                    throw SecurityException("HMAC mismatch")
                }
            }

            // Uses decryptData here, while the V2 and legacy loaders call decryptDataInCBC.
            val decryptedItemData = CryptoUtility.decryptData(
                encryptedData = datastore.encryptedItemData,
                secretKey = decryptionKey,
                initializationVector = datastore.iv
            )

            @Suppress("UNCHECKED_CAST")
            datastore.items = SerializationUtility.deserialize(decryptedItemData) as HashMap<String, Any?>
            return datastore
        } catch (ex: Exception) {
            // Every failure reaches this point, including an HMAC mismatch, a missing salt and a
            // key that cannot be recovered.
            handleLoadDatastoreFailure(ex)

            // Delete V3 data
            Logger.getInstance().logError("Deleting ${datastoreImplFileV3.path}")
            // The V3 file is deleted in both cases. Normal loads recover with an empty store,
            // while a migration gets null, so migrateData moves on without saving.
            deleteData()

            if (!isMigration) {
                // Return blank datastore and move on
                problemReporter.sendProblemReportAsync("Failed to load data store: ${ex.message}")
                return DataStoreImpl()
            } else {
                problemReporter.sendProblemReportAsync("Failed to load data store during migration: ${ex.message}")
                return null
            }
        }
    }

    @Deprecated(message = "")
    @WorkerThread
    private fun loadDatastoreV2(): DataStoreImpl? {
        try {
            // A missing file or an empty salt yields null, which tells migrateDataFromV2 that
            // there is nothing to migrate.
            if (!datastoreImplFileV2.exists()) {
                return null
            }

            val datastoreImpl = FileInputStream(datastoreImplFileV2).use { fileInputStream ->
                BackwardCompatibleInputStream(fileInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as DataStoreImpl
                }
            }

            // Files in this format only carry the device-id key, so there is no keystore branch.
            if (datastoreImpl.salt.isByteArrayEmpty()) {
                return null
            }

            val salt = datastoreImpl.salt!!
            val decryptionKey = getDeviceDecryptionKeyAndUpdateCacheIfNeeded(saltSequence = salt, iterationCount = datastoreImpl.iterationCount)
            val hmac = CryptoUtility.calculateHmacWithKey(decryptionKey, deviceIdProvider.deviceId.toByteArray(Charset.forName("UTF8")))
            if (!Arrays.equals(hmac, datastoreImpl.hmac)) {
                throw SecurityException("HMAC mismatch")
            }

            val decryptedItemData = CryptoUtility.decryptDataInCBC(encryptedData = datastoreImpl.encryptedItemData, secretKey = decryptionKey, initializationVector = datastoreImpl.iv)
            @Suppress("UNCHECKED_CAST")
            datastoreImpl.items = SerializationUtility.deserialize(decryptedItemData) as HashMap<String, Any?>
            return datastoreImpl
        } catch (ex: Exception) {
            handleLoadDatastoreFailure(ex)

            // Delete V2 data
            Logger.getInstance().logError("Deleting ${datastoreImplFileV2.path}")
            // An unreadable V2 file is deleted, so it is not tried again on the next initialize.
            datastoreImplFileV2.delete()

            return null
        }
    }

    @Deprecated(message = "")
    @WorkerThread
    private fun loadLegacyDatastore(): Datastore? {
        try {
            if (!datastoreFileLegacy.exists()) {
                return null
            }

            // Deserialized as the nested Datastore type; BackwardCompatibleInputStream redirects
            // the stored class names to it.
            val datastore = FileInputStream(datastoreFileLegacy).use { fileInputStream ->
                BackwardCompatibleInputStream(fileInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as Datastore
                }
            }

            if (datastore.salt.isByteArrayEmpty()) {
                return null
            }

            val salt = datastore.salt!!
            val decryptionKey = getDeviceDecryptionKeyAndUpdateCacheIfNeeded(saltSequence = salt, iterationCount = datastore.iterationCount)
            val hmac = CryptoUtility.calculateHmacWithKey(decryptionKey, deviceIdProvider.deviceId.toByteArray(Charset.forName("UTF8")))
            if (!Arrays.equals(hmac, datastore.hmac)) {
                throw SecurityException("HMAC mismatch")
            }

            val decryptedItemData = CryptoUtility.decryptDataInCBC(encryptedData = datastore.encryptedItemData, secretKey = decryptionKey, initializationVector = datastore.iv)
            @Suppress("UNCHECKED_CAST")
            datastore.items = SerializationUtility.deserialize(decryptedItemData) as HashMap<String, Any?>
            return datastore
        } catch (ex: Exception) {
            handleLoadDatastoreFailure(ex)

            // Delete legacy data
            Logger.getInstance().logError("Deleting ${datastoreFileLegacy.path}")
            // As with V2, a failed legacy load removes the file and reports nothing to migrate.
            datastoreFileLegacy.delete()

            return null
        }
    }

    private fun handleLoadDatastoreFailure(ex: Exception) {
        Logger.getInstance().log(ex)
    }

    private fun getDeviceDecryptionKeyAndUpdateCacheIfNeeded(
        saltSequence: ByteArray,
        iterationCount: Int
    ): SecretKey? {
        // Example: two loads with the same salt and count derive the key once, while a save with a
        // new random salt replaces all three cached values.
        if (deviceDecryptionKey == null || !Arrays.equals(deviceDecryptionKeySalt, saltSequence) || deviceDecryptionKeyIterationCount != iterationCount) {
            deviceDecryptionKeySalt = saltSequence
            deviceDecryptionKeyIterationCount = iterationCount
            deviceDecryptionKey = CryptoUtility.generateAesKeyForPassword(deviceIdProvider.deviceId.toCharArray(), saltSequence, iterationCount)
        }

        return deviceDecryptionKey
    }

    private fun obtainKeystoreProtectedAesKeyAndUpdateCacheIfNeeded(dataStore: DataStoreImpl): SecretKey? {
        // Once cached, the key is used for any store until deleteData or deleteAllPossibleData
        // clears it, so the wrapped key on a later store is not unwrapped again.
        if (keystoreProtectedAesKey == null && keyStore != null) {
            if (dataStore.encryptedPasswordlessAesKey != null) {
                val rawBytes = CryptoUtility.decryptPasswordlessAesKey(encryptedPasswordlessAesKey = dataStore.encryptedPasswordlessAesKey, keyStore = keyStore!!)
                keystoreProtectedAesKey = CryptoUtility.getPasswordlessAesKeyFromBytes(rawBytes)
            } else {
                // when loading the store and the aes key is missing but the encrypted data exists,
                // it means there is a fatal problem.
                if (dataStore.encryptedItemData?.isNotEmpty() == true) {
                    // Every file and key cache is wiped before throwing, so the store that cannot
                    // be decrypted is not loaded again.
                    deleteAllPossibleData()
                    throw SecureDataException("Fatal error: unable to retrieve encryption key for persisted data!")
                }

                // Reached for a new store or for one with no item data: a fresh random key becomes
                // the cached key.
                keystoreProtectedAesKey = CryptoUtility.generatePasswordlessAesKey()
            }
        }

        return keystoreProtectedAesKey
    }

    @WorkerThread
    @Synchronized
    private fun migrateData() {
        // Soft break statements, "if" controls
        var migrationDone = false

        // Each check runs only if the ones before it returned false, so at most one migration
        // succeeds per initialize.
        if (!migrationDone) {
            // migrate from legacy datastore to latest datastore if applicable
            migrationDone = migrateDataFromLegacy()
        }

        if (!migrationDone) {
            // migrate from datastore V2 to latest datastore if applicable
            migrationDone = migrateDataFromV2()
        }

        if (!migrationDone) {
            // migrate from datastore V3 without keystore data protection to datastore V3 with keystore data protection if applicable
            migrationDone = migrateDataFromV3WithoutKeystore()
        }

        if (!migrationDone) {
            Logger.getInstance().logInfo("No old data to migrate")
        }
    }

    @WorkerThread
    private fun migrateDataFromLegacy() : Boolean {
        val datastore = loadLegacyDatastore()
        // Null means there is no legacy file, the salt is empty, or the read failed and already
        // deleted the file.
        if (datastore != null) {
            Logger.getInstance().logInfo("Legacy data found - migrating to new format...")

            // Recreate as latest datastore
            var status = true
            var exception: Exception? = null
            val newDatastore = DataStoreImpl()

            // Only the items carry over; the salt, HMAC, IV and keys are created fresh by
            // saveDatastore.
            newDatastore.items = datastore.items

            try {
                Logger.getInstance().logInfo("Saving new format")
                // The old file is deleted only after the new V3 file is written. If saving fails,
                // deleteAllPossibleData removes every file and cache, and the migrated items are
                // lost.
                saveDatastore(newDatastore)
                datastoreFileLegacy.delete()
                Logger.getInstance().logInfo("Legacy data deleted")
            } catch (ex: Exception) {
                status = false
                exception = ex
                Logger.getInstance().log(ex)
                deleteAllPossibleData()
            }

            // The metric is sent for both outcomes; on failure the exception detail is attached.
            beaconMigration(from = "datastore_legacy", to = "datastore_v3", status = status, error = exception)

            return status
        }

        return false
    }

    @WorkerThread
    private fun migrateDataFromV2() : Boolean {
        // Same steps as the legacy migration, reading the V2 file that loadDatastoreV2 decrypts
        // with decryptDataInCBC.
        val datastore = loadDatastoreV2()
        if (datastore != null) {
            Logger.getInstance().logInfo("DatastoreV2 (CBC) found - migrating to DatastoreV3 (GCM)...")

            // Recreate as latest datastore
            var status = true
            var exception: Exception? = null
            val newDatastore = DataStoreImpl()

            newDatastore.items = datastore.items

            try {
                Logger.getInstance().logInfo("Saving new format")
                saveDatastore(newDatastore)
                datastoreImplFileV2.delete()
                Logger.getInstance().logInfo("V2 data deleted")
            } catch (ex: Exception) {
                status = false
                exception = ex
                Logger.getInstance().log(ex)
                deleteAllPossibleData()
            }

            beaconMigration(from = "datastore_v2", to = "datastore_v3", status = status, error = exception)

            return status
        }

        return false
    }

    /**
     * Migration of V3 data protected by the key derived from the device id to V3 data protected
     * by a passwordless key kept in the keystore, on devices where the keystore is usable.
     */
    @WorkerThread
    private fun migrateDataFromV3WithoutKeystore() : Boolean {
        // Forced off the keystore and flagged as a migration, so a missing file, a store without
        // salt or a failed read gives null instead of a blank store; a failed read still deletes
        // the V3 file.
        val datastore = loadDatastore(forcedNoKeystore = true, isMigration = true)
        // On a device without keystore support the fallback store is left as is and false is
        // returned.
        if (datastore != null && canSupportKeystore()) {
            Logger.getInstance().logInfo("DatastoreV3 (using key with password) found in device with keystore capability - migrating to DatastoreV3 with passwordless key")

            // Recreate as latest datastore
            var status = true
            var exception: Exception? = null
            val newDatastore = DataStoreImpl()

            newDatastore.items = datastore.items

            try {
                // Deleting first clears the cached keystore key, so saveDatastore wraps a freshly
                // generated key for the new store.
                deleteData()
                Logger.getInstance().logInfo("V3 data (without keystore) deleted")
                Logger.getInstance().logInfo("Saving new format")
                saveDatastore(newDatastore)
            } catch (ex: Exception) {
                status = false
                exception = ex
                Logger.getInstance().log(ex)
                deleteAllPossibleData()
            }

            beaconMigration(from = "datastore_v3_no_keystore", to = "datastore_v3_with_keystore", status = status, error = exception)

            return status
        }

        return false
    }

    private fun beaconMigration(from: String, to: String, status: Boolean, error: Exception?) {
        val event = if (status) {
            "post_upgrade_data_migration_success"
        } else {
            "post_upgrade_data_migration_failure"
        }

        // Error detail is added only on failure and prefers localizedMessage, then message, then
        // "Error Occurred".
        val attributes = mutableMapOf(
                MetricsAttributeName.EVENT_CATEGORY to "dom",
                MetricsAttributeName.MIGRATION_FROM_VERSION to from,
                MetricsAttributeName.MIGRATION_TO_VERSION to to
        )

        if (!status && error != null) {
            attributes[MetricsAttributeName.ERROR_DETAIL] = (error.localizedMessage ?: error.message ?: "Error Occurred")
        } // else just skip

        MetricsEventBroadcaster.broadcastEvent(event, attributes, offeringId)
        Logger.getInstance().logInfo(if (status) "Migration successful" else "Migration failed")
    }

    private fun ByteArray?.isByteArrayEmpty(): Boolean {
        // True for null or zero length, e.g. a store saved through the keystore path whose salt
        // was never set.
        return this == null || this.isEmpty()
    }

    @WorkerThread
    fun transferDataFrom(sourceDataProtection: DataProtection): Boolean {
        val sourceDatastore = sourceDataProtection.loadDatastore()
        if (sourceDatastore != null) {
            val destinationDatastore = loadDatastore()
            if (destinationDatastore != null) {
                // The destination keeps its own keys and salt; only the item map is replaced, and
                // the same map instance is shared with the source store.
                destinationDatastore.items = sourceDatastore.items
                saveDatastore(destinationDatastore)
                return true
            }
        }
        return false
    }

    enum class DataDeletionCause(private val text: String) {
        ACCESS_FAILED("Access Failed");

        /**
         * Gives the display text, so ACCESS_FAILED prints "Access Failed".
         */
        override fun toString(): String {
            return text
        }
    }

    /**
     * Legacy data storage class that is serialized and saved to disk; the items are kept
     * encrypted in [encryptedItemData].
     */
    private class Datastore : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }

        var salt: ByteArray? = null
        var encryptedItemData: ByteArray? = null
        var hmac: ByteArray? = null
        var iv: ByteArray? = null
        var iterationCount = 0

        /**
         * Transient, so the items are never written; the loaders fill it from the decrypted bytes.
         */
        @Transient
        var items: HashMap<String, Any?> = HashMap()
    }

    @WorkerThread
    private inner class BackwardCompatibleInputStream(inputStream: InputStream) : ObjectInputStream(inputStream) {
        /**
         * Swaps the descriptor for the two listed stored class names with the local Datastore
         * descriptor, so those files deserialize into this nested class; other classes pass
         * through unchanged.
         */
        override fun readClassDescriptor(): ObjectStreamClass {
            var osc = super.readClassDescriptor()
            val className = osc.name
            if (className == "com.intuit.spc.authorization.internal.DataProtection\$Datastore" ||
                    className == "com.intuit.spc.authorization.handshake.internal.f") {
                osc = ObjectStreamClass.lookup(Datastore::class.java)
            }
            return osc
        }
    }

    private class DatastoreSerializationProxy : Serializable {
        /**
         * Java serialization calls readResolve after deserializing an instance of this class and
         * substitutes the returned object, here a new empty Datastore.
         */
        @Suppress("unused")
        fun readResolve(): Any {
            return Datastore()
        }
    }
}
