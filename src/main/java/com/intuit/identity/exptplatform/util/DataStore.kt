/*
 * Key-value storage with get, remove and overwrite-on-add by string key.
 */
package com.intuit.identity.exptplatform.util

interface DataStore<T> {

    fun getItem(forKey: String): T?

    fun removeItem(forKey: String)

    fun addItem(forKey: String, item: T)
}
