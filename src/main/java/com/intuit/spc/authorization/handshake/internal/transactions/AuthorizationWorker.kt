package com.intuit.spc.authorization.handshake.internal.transactions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A shared coroutine scope that runs on the authorization task executor.
 */
internal object AuthorizationWorker : CoroutineScope {
    /**
     * Each access builds a new dispatcher, but all of them feed the same serial queue.
     */
    override val coroutineContext: CoroutineContext
        get() = AuthorizationTask.executor.asCoroutineDispatcher()
}
