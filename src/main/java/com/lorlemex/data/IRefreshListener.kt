/*
 * Callback contract for refreshing legacy data; implementations may throw InterruptedException.
 */
package com.lorlemex.data

interface IRefreshListener {
    @Throws(InterruptedException::class)
    fun refreshData()
}
