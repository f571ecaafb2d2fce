/*
 * Holds a one-time outcome and hands it out two ways: to callbacks added with onComplete and to
 * coroutines suspended in await. The first complete or fail wins, and every later call returns
 * false and changes nothing.
 */
package com.intuit.player.jvm.core.bridge

import kotlinx.coroutines.CompletableDeferred

/**
 * The result of a running flow: completes once, with a value or a failure. Callbacks added after
 * completion run at once.
 */
public class Completable<T> {
    private val deferred = CompletableDeferred<T>()
    private val callbacks = mutableListOf<(Result<T>) -> Unit>()
    private var result: Result<T>? = null

    public fun onComplete(block: (Result<T>) -> Unit): Completable<T> {
        // Checking and queuing share the lock that finish takes, so a callback is either queued
        // before the outcome is set or sees the outcome and runs here, outside the lock.
        val done = synchronized(this) {
            result ?: run { callbacks.add(block); null }
        }
        done?.let(block)
        return this
    }

    public suspend fun await(): T = deferred.await()

    public val isCompleted: Boolean get() = result != null

    public fun complete(value: T): Boolean = finish(Result.success(value))

    public fun fail(error: Throwable): Boolean = finish(Result.failure(error))

    private fun finish(outcome: Result<T>): Boolean {
        val toRun = synchronized(this) {
            if (result != null) return false
            result = outcome
            // The queued callbacks are taken and cleared under the lock but run after it is
            // released.
            callbacks.toList().also { callbacks.clear() }
        }
        outcome.fold({ deferred.complete(it) }, { deferred.completeExceptionally(it) })
        toRun.forEach { it(outcome) }
        return true
    }
}
