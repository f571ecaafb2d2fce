/*
 * Runs an action in the receiver scope and posts its value or thrown Exception to the LiveData as
 * an AsyncResult.
 */
package com.intuit.spc.authorization.ui.async

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T> CoroutineScope.launchForAsyncResult(
    liveData: MutableLiveData<AsyncResult<T>>,
    action: suspend () -> T
): Job {
    return launch {
        val asyncResult: AsyncResult<T> = try {
            AsyncResult.Success(action())
        } catch (e: Exception) {
            AsyncResult.Error(e)
        }
        liveData.postValue(asyncResult)
    }
}
