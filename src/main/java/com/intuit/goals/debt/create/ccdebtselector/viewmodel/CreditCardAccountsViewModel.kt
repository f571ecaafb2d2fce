/*
 * Loads provider accounts for a goal type on the inherited ioScope and exposes them, along with a
 * separate user selection, through two LiveData holders. getAccountsForGoalType performs a
 * refresh-only operation on the repository. A refreshed result posts its data, an error posts
 * null, and a cache result posts nothing. updateSelectedAccount only replaces the selection and
 * never touches the loaded accounts.
 */
package com.intuit.goals.debt.create.ccdebtselector.viewmodel

import androidx.lifecycle.MutableLiveData
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.datarepository.operations.privateops.RefreshOperationResult
import com.intuit.goals.DataLayerIntegratedViewModel
import com.intuit.goals.debt.operations.GetStaticGoalByTypeOperation
import com.intuit.goals.logging.Logger
import com.intuit.goals.type.GoalType
import com.intuit.shared.model.Provider
import kotlinx.coroutines.launch
import javax.inject.Inject

class CreditCardAccountsViewModel @Inject constructor(
    private val logger: Logger,
    private val dataRepository: DataRepository
) : DataLayerIntegratedViewModel(dataRepository) {

    /**
     * After a failed refresh this holds null, so observers must handle both an array and null.
     */
    private val providerAccountData = MutableLiveData<Array<Provider>?>()
    private val selectedProviderAccountData = MutableLiveData<Array<Provider>?>()

    fun getProviderAccountsData() = providerAccountData
    fun getSelectedProviderAccountsData() = selectedProviderAccountData

    fun getAccountsForGoalType(type: GoalType) {
        ioScope.launch {
            // With REFRESH_ONLY, a FromCache result only logs, so the LiveData keeps its previous
            // value.
            val operation = GetStaticGoalByTypeOperation(type, RefreshDataRetrievalPolicy.REFRESH_ONLY)
            dataRepository.perform(operation) { result ->
                when (result) {
                    is RefreshOperationResult.Refreshed -> {
                        logger.log(TAG, "GoalsQueryByTypeSuccess")
                        // postValue rather than setValue lets this callback run off the main
                        // thread, since the work was launched on ioScope.
                        providerAccountData.postValue(result.data)
                    }
                    is RefreshOperationResult.FromCache -> {
                        logger.log(TAG, "Data pulled from cache")
                    }
                    is RefreshOperationResult.ErrorRefreshing -> {
                        logger.log(TAG, "Failed to get accounts ${result.error}")
                        logger.log(TAG, "GoalsQueryByTypeFailure")
                        providerAccountData.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * postValue delivers later on the main thread, so reading the LiveData right after this call
     * may still return the old selection.
     */
    fun updateSelectedAccount(accounts: Array<Provider>) {
        selectedProviderAccountData.postValue(accounts)
    }

    companion object {
        const val TAG = "CCAccountsViewModel"
    }
}
