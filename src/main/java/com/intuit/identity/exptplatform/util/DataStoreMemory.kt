/*
 * Holds values in a ConcurrentHashMap for the object's lifetime only; values are stored as given,
 * so callers share the same objects.
 */
package com.intuit.identity.exptplatform.util

import java.util.concurrent.ConcurrentHashMap

class DataStoreMemory<T>: DataStore<T> {
    var hashMap = ConcurrentHashMap<String, T>()

    override fun getItem(forKey: String): T? {
        return hashMap[forKey]
    }

    override fun removeItem(forKey: String) {
        hashMap.remove(forKey)
    }

    override fun addItem(forKey: String, item: T) {
        hashMap[forKey] = item
    }
}
