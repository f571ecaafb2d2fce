/*
 * Holds the fields of an encrypted data store for Java serialization. The @JvmField fields go
 * through default serialization, while the @Transient key, items and keystore flag are skipped by
 * it. The custom writeObject and readObject append a version marker and, when the keystore is in
 * use, the encrypted key bytes. setUsingKeystore must be called before serializing, because the
 * flag itself is never written or restored.
 */
package com.intuit.spc.authorization.handshake.internal

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.HashMap
import kotlin.jvm.JvmField

internal class DataStoreImpl : Serializable
{
    @Transient
    private var mUsingKeystore = false

    /* We need to be able to support serialization versions in-case the data store code changes. */
    @Transient
    var encryptedPasswordlessAesKey: ByteArray? = null
    @JvmField
    var iterationCount: Int = 0
    @JvmField
    var iv: ByteArray? = null
    @JvmField
    var salt: ByteArray? = null
    @JvmField
    var encryptedItemData: ByteArray? = null
    @JvmField
    var hmac: ByteArray? = null
    @Transient
    var items : HashMap<String, Any?> = HashMap()

    internal fun setUsingKeystore(set: Boolean)
    {
        mUsingKeystore = set
    }

    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        oos.defaultWriteObject()
        // The version marker comes first so that readObject can decide whether the key section
        // that follows is in a format it understands.
        oos.writeLong(serialVersionVariation)
        Logger.getInstance()
            .logDebug("DataStore " + (if (mUsingKeystore) "using " else "NOT using ") + "keystore")
        if (mUsingKeystore) {
            oos.writeLong(KEY_WRITTEN)
            // The bytes are written without a length prefix, so readObject can only recover them
            // if they are exactly 256 bytes long.
            oos.write(encryptedPasswordlessAesKey)
        } else {
            oos.writeLong(NO_KEY_WRITTEN)
        }
    }

    @Throws(java.lang.ClassNotFoundException::class, IOException::class)
    private fun readObject(ois: ObjectInputStream) {
        ois.defaultReadObject()
        val readVariation = ois.readLong()
        // On a version mismatch the key section is not read, leaving encryptedPasswordlessAesKey
        // null.
        if (readVariation != serialVersionVariation) {
            Logger.getInstance().logInfo("DataStoreImpl read data of version $readVariation - Current version is $serialVersionUID")
        } else {
            if (ois.readLong() == KEY_WRITTEN)
            {
                // readFully blocks until all 256 bytes arrive or throws if the stream ends first.
                encryptedPasswordlessAesKey = ByteArray(256)
                ois.readFully(encryptedPasswordlessAesKey)
            }
        }
    }

    private companion object {
        private const val serialVersionVariation = 3L
        private const val serialVersionUID = 2L
        private const val KEY_WRITTEN = 100L
        private const val NO_KEY_WRITTEN = 0L
    }
}
