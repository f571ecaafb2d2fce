/*
 * ViewModel that is its own coroutine scope: every coroutine runs on one dispatcher wrapping
 * AuthorizationTask.executor, shared by all instances, under a parent job cancelled in onCleared.
 */
package com.intuit.spc.authorization.ui.async

import androidx.lifecycle.ViewModel

import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher

abstract class CoroutineScopeViewModel : ViewModel(),
    CoroutineScope {

    companion object {
        private val serialDispatcher: CoroutineDispatcher =
            AuthorizationTask.executor.asCoroutineDispatcher()
    }

    /**
     * A plain Job, so one failing child cancels it and every sibling.
     */
    private val parentJob: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = parentJob + serialDispatcher

    override fun onCleared() {
        super.onCleared()
        parentJob.cancel()
    }
}
