/*
 * Queues authorization background work so it runs strictly one task at a time: executeTask logs
 * the first parameter and submits the task to a single lazily created SerialExecutor, which hands
 * each queued runnable to the AsyncTask thread pool only after the previous one finishes.
 */
package com.intuit.spc.authorization.handshake.internal.transactions

import android.os.AsyncTask
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import java.util.ArrayDeque
import java.util.concurrent.Executor

abstract class AuthorizationTask<Params, Progress, Result> : AsyncTask<Params, Progress, Result>() {

    fun executeTask(vararg params: Params): AsyncTask<Params, Progress, Result> {
        log(params)
        // Using the shared executor instead of execute() keeps every AuthorizationTask in
        // submission order, one at a time.
        return super.executeOnExecutor(AuthorizationTask.executor, *params)
    }

    private fun log(params: Array<out Params>) {
        // An empty params array makes params[0] throw, but the catch only logs it, so the task
        // still runs.
        try {
            Logger.getInstance().logInfo("AuthorizationTask ("
                    + this.javaClass + ") executing with params: " + params[0])
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }

    }

    /**
     * Shared synchronization object of the authorization client.
     */
    protected val synchronization: Any
        get() {
            return AuthorizationClientInternal.getSynchronizationInternal()
        }

    private class SerialExecutor : Executor {

        private val mTasks = ArrayDeque<Runnable>()
        private var mActive: Runnable? = null

        @Synchronized
        override fun execute(r: Runnable) {
            // The finally step starts the next queued task even when r throws, so one failing task
            // does not stall the queue.
            mTasks.offer(Runnable {
                try {
                    r.run()
                } finally {
                    scheduleNext()
                }
            })
            // mActive is null only when nothing is queued or running, so only a submission to an
            // idle executor starts the chain.
            if (mActive == null) {
                scheduleNext()
            }
        }

        @Synchronized
        protected fun scheduleNext() {
            val next = mTasks.poll()
            mActive = next
            if (next != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(next)
            }
        }
    }

    companion object {
        private var sExecutor: Executor? = null
        val executor: Executor
            @Synchronized get() {
                if (sExecutor == null) {
                    sExecutor = SerialExecutor()
                }
                return sExecutor as Executor
            }
    }
}
