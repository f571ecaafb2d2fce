/*
 * Keeps one process-wide map from each identifier's unique key to the date its data was last
 * refreshed, where Date(0) marks it stale. Data counts as fresh only when DateUtils.isToday
 * accepts the stored date. Busting the cache resets dates to Date(0) rather than removing keys.
 */
package com.lorlemex.herographs.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.data.util.DateUtils
import java.util.Date
import java.util.HashMap

object CacheDataState {
    val identifierDataState = HashMap<String, Date>()

    fun getCacheDateFor(identifier: DataIdentifier<*>): Date {
        val key = identifier.uniqueIdentifier
        // An unknown key is stored as Date(0), so its first lookup reports stale.
        return identifierDataState.getOrPut(key) {
            Date(0)
        }
    }

    fun markAsStale(identifier: DataIdentifier<*>) =
        identifierDataState.put(identifier.uniqueIdentifier, Date(0))

    fun isStale(identifier: DataIdentifier<*>) =
        !DateUtils.isToday(getCacheDateFor(identifier).time)

    fun refreshed(identifier: DataIdentifier<*>) =
        identifierDataState.put(identifier.uniqueIdentifier, Date())

    fun bustCache() {
        identifierDataState.keys.forEach { identifierDataState[it] = Date(0) }
    }

    fun bustCacheForIdentifier(identifier: DataIdentifier<*>) {
        identifierDataState[identifier.uniqueIdentifier] = Date(0)
    }
}
