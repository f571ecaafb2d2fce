package com.intuit.spc.authorization.handshake.internal

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Turns the data store's items into the bytes that [DataProtection] encrypts, and back.
 */
internal object SerializationUtility {

    fun serialize(value: Serializable?): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return bytes.toByteArray()
    }

    fun deserialize(data: ByteArray): Any {
        return ObjectInputStream(ByteArrayInputStream(data)).use { it.readObject() }
    }
}
