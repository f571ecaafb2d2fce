package com.intuit.spc.authorization.handshake.internal.security

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One unit of work on the items of a data store. The transaction works on its own copy of the
 * items; DataStoreAccess saves that copy (getData) only when a property was written
 * (wasDataModified).
 */
open class DataStoreTransaction(data: Map<String, Any?>) {
    private val data: HashMap<String, Any?> = HashMap(data)

    var wasDataModified: Boolean = false
        private set

    fun getData(): Map<String, Any?> = HashMap(data)

    /**
     * A value kept under [key]; a missing key reads as [defaultValue].
     */
    protected open inner class Field<V>(private val key: String, private val defaultValue: V) :
        ReadWriteProperty<DataStoreTransaction, V> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: DataStoreTransaction, property: KProperty<*>): V =
            if (data.containsKey(key)) data[key] as V else defaultValue

        override fun setValue(thisRef: DataStoreTransaction, property: KProperty<*>, value: V) {
            if (value == null) {
                data.remove(key)
            } else {
                data[key] = value
            }
            wasDataModified = true
        }
    }

    /**
     * A nullable value kept under [key]; writing null deletes the key.
     */
    protected open inner class DeletableField<V>(key: String) : Field<V?>(key, null)

    /**
     * A value carried over from the store of earlier versions, under its old key. It is read and
     * deleted like any other nullable field.
     */
    protected inner class LegacyProperty<V>(key: String) : DeletableField<V>(key)
}
