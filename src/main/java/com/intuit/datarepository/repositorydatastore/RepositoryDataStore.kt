package com.intuit.datarepository.repositorydatastore

import androidx.lifecycle.MutableLiveData
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.utils.RepositoryDataState

/** Data store for [MutableLiveData] instances based off a provided [RepositoryDataIdentifier].
 */
class RepositoryDataStore {

    /**
     * Keyed by uniqueIdentifier alone, so entries of every DataType share one map.
     */
    private var mutableLiveDataMap: HashMap<String, RepositoryDataStateResettable> = HashMap()

    private val mutableLiveDataMapLock = Any()

    /** Provides access to the [MutableLiveData] for the matching identifier. If data has not been retrieved for the identifier, this will return a MutableLiveData postValue'd to notLoaded.
     */
    fun <DataType, DataIdentifier: RepositoryDataIdentifier<DataType>>getMutableLiveData(dataIdentifier: DataIdentifier): MutableLiveData<RepositoryDataState<DataType>> {
        // Lookup and insert run under one lock, so concurrent callers for one identifier get the
        // same LiveData instead of each creating one.
        synchronized(mutableLiveDataMapLock) { // we put `return` via the `synchronized` method call because
            // `return@synchronized ...` throws a lint warning:
            //
            // "redundant label"
            // "'return' is prohibited here."
            return mutableLiveDataMap[dataIdentifier.uniqueIdentifier]
                ?.let { mutableLiveDataContainer ->
                    // check that something is currently there
                    return ((mutableLiveDataContainer as? RepositoryDataStateMutableLiveDataContainer<DataType>)
                        // handle type erasure at our root entry point
                        ?.mutableLiveData
                        // if the stored entry is not a container, replace it with a new one in a NotLoaded state and return its live data
                        ?: return RepositoryDataStateMutableLiveDataContainer<DataType>().run {
                            // postValue is asynchronous, so the returned LiveData's value stays
                            // null until NotLoaded is delivered on the main thread.
                            mutableLiveData
                                .postValue(RepositoryDataState.NotLoaded())

                            mutableLiveDataMap[dataIdentifier.uniqueIdentifier] = this

                            this@run.mutableLiveData
                        })
                }
                // if there isn't anything there, set something up
                ?: return RepositoryDataStateMutableLiveDataContainer<DataType>().run {
                    // set the identifier/livedata to be notLoaded
                    this.mutableLiveData.postValue(RepositoryDataState.NotLoaded<DataType>())

                    // add the livedata to the map
                    mutableLiveDataMap[dataIdentifier.uniqueIdentifier] =
                        this@run

                    // return the livedata
                    this@run.mutableLiveData
                }
        }
    }

    /** Resets all [MutableLiveData] instances in the data store to [NotLoaded]
     */
    fun clearStore() {
        // Resets values but keeps the entries, so observers already attached stay subscribed and
        // receive NotLoaded.
        synchronized(mutableLiveDataMapLock) {
            mutableLiveDataMap
                .values
                .forEach { mutableLiveDataContainer ->
                    mutableLiveDataContainer.resetDataStateToNotLoaded()
                }
        }
    }
}
