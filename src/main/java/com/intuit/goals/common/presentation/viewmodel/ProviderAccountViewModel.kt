/*
 * Loads provider accounts for a goal type on an IO coroutine and exposes them as LiveData, along
 * with a separately posted user selection. A failed query publishes null instead of keeping the
 * previous list, so observers must treat null as the error case.
 */
package com.intuit.goals.common.presentation.viewmodel

import androidx.lifecycle.MutableLiveData

import com.intuit.datalayer.DataLayer
import com.intuit.goals.common.data.operation.GetStaticGoalByTypeOperation
import com.intuit.shared.model.Provider
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ProviderAccountViewModel @Inject constructor(
    @GoalsLoggerQualifier private val logger: Logger,
    private val dataRepository: DataLayer,
) : DataLayerIntegratedViewModel() {

    private val providerAccountData = MutableLiveData<Array<Provider>?>()

    /**
     * Starts explicitly at null, so observers get a value before any selection is posted.
     */
    private val selectedProviderAccountData = MutableLiveData<Array<Provider>?>(null)

    val providerAccountsData: MutableLiveData<Array<Provider>?>
        get() = providerAccountData

    val selectedProviderAccountsData: MutableLiveData<Array<Provider>?>
        get() = selectedProviderAccountData

    /**
     * Returns at once; the result arrives later through postValue, so observers see it on the main
     * thread after the query finishes.
     */
    fun getAccountsForGoalType(operation: GetStaticGoalByTypeOperation) {
        ioScope.launch {
            dataRepository.perform(operation).also {
                val graphQLError = it.graphQLError
                if (graphQLError != null) {
                    handleGraphQLError(graphQLError, logger)
                    logger.log(TAG, "GoalsQueryByTypeFailure")
                    providerAccountData.postValue(null)
                } else {
                    logger.log(TAG, "GoalsQueryByTypeSuccess")
                    providerAccountData.postValue(it.networkResponse)
                }
            }
        }
    }

    fun updateSelectedAccount(accounts: Array<Provider>?) {
        // postValue lets callers invoke this from any thread, but if several posts happen before
        // dispatch, only the last is delivered.
        selectedProviderAccountData.postValue(accounts)
    }

    companion object {
        const val TAG = "CCAccountsViewModel"
    }
}
