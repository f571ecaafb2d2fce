/*
 * Gives subclasses an IO-dispatched coroutine scope tied to the view model's life: every launch in
 * ioScope shares one job, which onCleared cancels.
 */
package com.intuit.goals

import androidx.lifecycle.ViewModel

import com.intuit.datarepository.DataRepository

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class DataLayerIntegratedViewModel(
    private var dataRepository: DataRepository,
) : ViewModel() {
    /**
     * A supervisor job lets one child fail without cancelling its siblings.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
