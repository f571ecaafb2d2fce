/*
 * Wraps one MutableLiveData of repository state so that stores can reset it to NotLoaded through
 * the untyped RepositoryDataStateResettable interface.
 */
package com.intuit.datarepository.repositorydatastore

import androidx.lifecycle.MutableLiveData
import com.intuit.datarepository.utils.RepositoryDataState

internal class RepositoryDataStateMutableLiveDataContainer<DataType> : RepositoryDataStateResettable {
    val mutableLiveData = MutableLiveData<RepositoryDataState<DataType>>()

    override fun resetDataStateToNotLoaded() {
        // postValue is asynchronous, so the reset can be called from any thread, but observers see
        // NotLoaded only later, on the main thread.
        return mutableLiveData.postValue(RepositoryDataState.NotLoaded())
    }
}
