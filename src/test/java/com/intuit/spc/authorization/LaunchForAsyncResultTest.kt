package com.intuit.spc.authorization

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.MutableLiveData
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test

/**
 * The challenge screens learn how a request ended through launchForAsyncResult: its value, or the
 * exception it failed with, which the screen then shows.
 */
class LaunchForAsyncResultTest {

    @Before
    fun runLiveDataOnThisThread() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun restore() {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Test
    fun aRequestsValueAndItsFailureBothReachTheScreen() = runBlocking {
        val liveData = MutableLiveData<AsyncResult<String>>()

        launchForAsyncResult(liveData) { "code sent" }.join()
        assertEquals(AsyncResult.Success("code sent"), liveData.value)

        val failure = IllegalStateException("invalid code")
        launchForAsyncResult(liveData) { throw failure }.join()
        assertSame(failure, (liveData.value as AsyncResult.Error).exception)
    }
}
