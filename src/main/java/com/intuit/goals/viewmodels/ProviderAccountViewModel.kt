/*
 * Loads provider accounts for a goal type in the background and exposes them, along with a
 * caller-chosen selection, as LiveData. getAccountsForGoalType posts either the network response
 * or null after a GraphQL error to providerAccountsData. updateSelectedAccount posts straight to
 * selectedProviderAccountsData.
 */
package com.intuit.goals.viewmodels

import androidx.lifecycle.MutableLiveData

import com.intuit.datalayer.DataLayer
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.common.data.operation.GetStaticGoalByTypeOperation
import com.intuit.shared.model.Provider

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ProviderAccountViewModel @Inject constructor(
    private val logger: Logger,
    private val dataRepository: DataLayer
) : DataLayerIntegratedViewModel(dataRepository) {

    private val providerAccountData = MutableLiveData<Array<Provider>?>()
    private val selectedProviderAccountData = MutableLiveData<Array<Provider>?>()

    /**
     * Both getters return the mutable LiveData itself, so observers can also write to it.
     */
    val providerAccountsData: MutableLiveData<Array<Provider>?>
        get() = providerAccountData

    val selectedProviderAccountsData: MutableLiveData<Array<Provider>?>
        get() = selectedProviderAccountData

    fun getAccountsForGoalType(operation: GetStaticGoalByTypeOperation) {
        // postValue is used throughout because this block runs off the main thread.
        ioScope.launch {
            val result = dataRepository.perform(operation)
            if (result.graphQLError != null) {
                handleGraphQLError(result.graphQLError!!, logger)
                logger.log(TAG, "GoalsQueryByTypeFailure")

                // Posting null replaces any previously loaded accounts, so observers see the
                // failure.
                providerAccountData.postValue(null)
            } else {
                logger.log(TAG, "GoalsQueryByTypeSuccess")
                providerAccountData.postValue(result.networkResponse)
            }
        }
    }

    fun updateSelectedAccount(accounts: Array<Provider>?) {
        selectedProviderAccountData.postValue(accounts)
    }

    companion object {
        const val TAG = "CCAccountsViewModel"
    }
}
