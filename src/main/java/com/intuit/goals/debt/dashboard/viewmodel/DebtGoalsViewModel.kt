/*
 * Runs debt-goal queries, creates, updates and deletes through the shared DataRepository, and
 * exposes the repository's LiveData for the goals list, the selected goal and the delete response.
 * The write methods do not push results into those streams. On success each one launches a new
 * GetGoalsDataQueryOperation with REFRESH_ONLY in ioScope, so observers of debtGoalData see the
 * new list only once that query completes. Create, update and delete each return a
 * GoalResponseModel that their completion handler fills with a success flag and, for some
 * failures, an error message. Outcomes are also logged as event names through the injected Logger.
 */
package com.intuit.goals.debt.dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.datarepository.operations.privateops.RefreshOperationResult
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.RepositoryDataState
import com.intuit.goals.DataLayerIntegratedViewModel
import com.intuit.goals.debt.dashboard.model.GoalResponseModel
import com.intuit.goals.debt.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.debt.operations.DeleteGoalByIdOperation
import com.intuit.goals.debt.operations.GetGoalsDataQueryOperation
import com.intuit.goals.debt.operations.UpdatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.logging.Logger
import com.intuit.shared.dataidentifier.DeleteGoalsDataIdentifier
import com.intuit.shared.dataidentifier.GoalsDataIdentifier
import com.intuit.shared.dataidentifier.SelectedGoalDataIdentifier
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The same repository instance is handed to the superclass and used here for every operation, so
 * both work on one data store.
 */
class DebtGoalsViewModel @Inject constructor(internal val logger: Logger, private val dataRepository: DataRepository)
    : DataLayerIntegratedViewModel(dataRepository) {

    companion object {
        /**
         * Log tag for every message in this class except the cache-hit line in getGoals.
         */
        const val TAG = "DebtGoalsViewModel"
    }

    private var goalUpdateStatus = MutableLiveData<Boolean>()

    /**
     * Each read calls getLiveData again with a new identifier object, and the repository decides
     * from that identifier which stream to return.
     */
    val debtGoalData : LiveData<RepositoryDataState<Array<GoalsData>?>>
        get() = dataRepository.getLiveData(GoalsDataIdentifier())

    val selectedGoalsData : LiveData<RepositoryDataState<GoalsData?>>
        get() = dataRepository.getLiveData(SelectedGoalDataIdentifier())

    val deleteData : LiveData<RepositoryDataState<GoalDeleteResponse?>>
        get() = dataRepository.getLiveData(DeleteGoalsDataIdentifier())

    /**
     * Only logs the outcome; fetched goals reach the UI through debtGoalData rather than a return
     * value. An ErrorRefreshing result logs the error text first and then the failure event.
     */
    suspend fun getGoals(queryOperation: GetGoalsDataQueryOperation) {
        dataRepository.perform(queryOperation, completion = { result ->
            when (result) {
                is RefreshOperationResult.Refreshed -> {
                    logger.log(TAG, "GoalsQuerySuccess")
                }
                is RefreshOperationResult.ErrorRefreshing -> {
                    logger.log(TAG, "Failed to get goals data; ${result.error}")
                    logger.log(TAG, "GoalsQueryFailure")
                }
                is RefreshOperationResult.FromCache -> {
                    logger.log("CreditCardAccountsViewModel", "Data pulled from cache")
                }
            }
        })
    }

    /**
     * The returned model is filled in inside the completion, so it only reflects the outcome if the
     * handler has run by the time perform returns.
     */
    suspend fun createGoal(createOperation: CreatePayOffCreditCardDebtGoalOperation): GoalResponseModel {
        // A fresh model per call, so separate create calls never share result state.
        val data = GoalResponseModel()
        dataRepository.perform(createOperation, completion = { result ->
            when (result) {
                is GenericResult.Success -> {
                    // Keeps the created goal payload for the caller; updateGoal and deleteGoal
                    // never set data, only the flag and message.
                    data.data = result.success

                    data.isOperationSuccess = true
                    // The refresh runs in its own coroutine and is not awaited, so this method can
                    // return before the goals list has been reloaded.
                    ioScope.launch { // Query for updated list of goals
                        getGoals(GetGoalsDataQueryOperation(dataRetrievalPolicy = RefreshDataRetrievalPolicy.REFRESH_ONLY))
                    }
                    logger.log(TAG, "GoalsDebtCreateSuccess")
                }
                is GenericResult.Failure -> {
                    // Every GraphQLOperationError branch sets isOperationSuccess to false. Only
                    // GraphQLErrors and GraphQLFailure can also set errorMessage, so a false flag
                    // with a null message usually means no response data or no Apollo client.
                    when (val failure = result.failure) {
                        is GraphQLOperationError.NoResponseData -> {
                            data.isOperationSuccess = false
                            logger.log(TAG, "GoalsDebtCreateFailure")
                        }
                        is GraphQLOperationError.GraphQLErrors -> {
                            data.isOperationSuccess = false
                            // Uses only the first error's message; getOrNull turns an empty error
                            // list into a null message instead of throwing.
                            data.errorMessage = failure.errors.getOrNull(0)?.message()
                            logger.log(TAG, "Failed to create goal; ${failure.errors.getOrNull(0)?.message()}")
                            logger.log(TAG, "GoalsDebtCreateFailure")
                        }
                        is GraphQLOperationError.GraphQLFailure -> {
                            logger.log(TAG, "GoalsDebtCreateFailure")
                            data.isOperationSuccess = false
                            // The exception's message may itself be null, which leaves
                            // errorMessage null even on this branch.
                            data.errorMessage = failure.exception.message
                            logger.log(TAG, "Failed to create goal; ${failure.exception.message}")
                        }
                        is GraphQLOperationError.ApolloClientNotProvided -> {
                            logger.log(TAG, "Failed to create goal; $failure")
                            logger.log(TAG, "GoalsDebtCreateFailure")
                            data.isOperationSuccess = false
                        }
                    }
                }
            }
        })
        return data
    }

    /**
     * Follows the same flow as createGoal, but a success stores no payload, so callers get only
     * the flag and, on GraphQL errors or failures, a message.
     */
    suspend fun updateGoal(updateOperation: UpdatePayOffCreditCardDebtGoalOperation): GoalResponseModel {
        val data = GoalResponseModel()
        dataRepository.perform(updateOperation, completion = { result ->
            when (result) {
                is GenericResult.Success -> {
                    data.isOperationSuccess = true
                    // Refreshes the goals list so debtGoalData reflects the update; as in
                    // createGoal, the refresh is launched and not awaited.
                    ioScope.launch { // Query for updated list of goals
                        getGoals(GetGoalsDataQueryOperation(dataRetrievalPolicy = RefreshDataRetrievalPolicy.REFRESH_ONLY))
                    }
                    logger.log(TAG, "GoalsDebtUpdateSuccess")
                }
                is GenericResult.Failure -> {
                    when (val failure = result.failure) {
                        is GraphQLOperationError.NoResponseData -> {
                            data.isOperationSuccess = false
                            logger.log(TAG, "GoalsDebtUpdateFailure")
                        }
                        is GraphQLOperationError.GraphQLErrors -> {
                            data.isOperationSuccess = false
                            // As in createGoal, an empty error list yields a null errorMessage
                            // rather than an exception.
                            data.errorMessage = failure.errors.getOrNull(0)?.message()
                            logger.log(TAG, "Failed to update goal; ${failure.errors.getOrNull(0)?.message()}")
                            logger.log(TAG, "GoalsDebtUpdateFailure")
                        }
                        is GraphQLOperationError.GraphQLFailure -> {
                            data.isOperationSuccess = false
                            data.errorMessage = failure.exception.message
                            logger.log(TAG, "Failed to update goal; ${failure.exception.message}")
                            logger.log(TAG, "GoalsDebtUpdateFailure")
                        }
                        is GraphQLOperationError.ApolloClientNotProvided -> {
                            data.isOperationSuccess = false
                            logger.log(TAG, "Failed to update goal; $failure")
                            logger.log(TAG, "GoalsDebtUpdateFailure")
                        }
                    }
                }
            }
        })
        return data
    }

    /**
     * A repository success alone is not enough here. The response status must also equal "OK"
     * before the flag is set and the list is refreshed.
     */
    suspend fun deleteGoal(deleteOperation: DeleteGoalByIdOperation) : GoalResponseModel {
        val data = GoalResponseModel()
        dataRepository.perform(deleteOperation, completion = { result ->
            when (result) {
                is GenericResult.Success -> {
                    // For a response with status "FAILED", neither the flag assignment nor the
                    // refresh runs. The model keeps whatever isOperationSuccess value
                    // GoalResponseModel starts with, and the success event below is still logged.
                    if(result.success.status == "OK") {
                        data.isOperationSuccess = true
                        ioScope.launch { // Query for updated list of goals
                            getGoals(GetGoalsDataQueryOperation(dataRetrievalPolicy = RefreshDataRetrievalPolicy.REFRESH_ONLY))
                        }
                    }
                    logger.log(TAG, "GoalsDeleteByIdSuccess")
                }
                is GenericResult.Failure -> {
                    when (val failure = result.failure) {
                        is GraphQLOperationError.NoResponseData -> {
                            data.isOperationSuccess = false
                            logger.log(TAG, "GoalsDeleteByIdFailure")
                        }
                        is GraphQLOperationError.GraphQLErrors -> {
                            data.isOperationSuccess = false
                            // The first GraphQL error's text is stored for the caller but, unlike
                            // in create and update, it is not written to the log.
                            data.errorMessage = failure.errors.getOrNull(0)?.message()
                            logger.log(TAG, "GoalsDeleteByIdFailure")
                        }
                        is GraphQLOperationError.GraphQLFailure -> {
                            logger.log(TAG, "GoalsDeleteByIdFailure")
                            data.isOperationSuccess = false
                            // The exception text goes only into the returned model; this branch
                            // logs just the failure event name.
                            data.errorMessage = failure.exception.message
                        }
                        is GraphQLOperationError.ApolloClientNotProvided -> {
                            logger.log(TAG, "Failed to delete goal; $failure")
                            logger.log(TAG, "GoalsDeleteByIdFailure")
                            // The failure object itself is logged, but no errorMessage is set, so
                            // callers see only a false flag.
                            data.isOperationSuccess = false
                        }
                    }
                }
            }
        })
        return data
    }
}
