/*
 * Mirrors goal-related data-store flows into LiveData and runs goal queries, creates, updates and
 * deletes through the DataLayer. The init block starts collectors for the goals list, current
 * credit score, selected goal, credit-score goal and delete-result flows. A MediatorLiveData
 * merges the goals list with the credit-score goal into the single list exposed as goalsData. Each
 * operation method performs one DataLayer operation and hands any GraphQL error to
 * handleGraphQLError. Most of them also log the outcome and, on success, start a follow-up query
 * in ioScope. getCreditScoreGoal additionally computes a completion percentage and posts it to
 * csGoalLiveData, which re-triggers the merged list.
 */
package com.intuit.goals.common.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.ccdebt.data.operations.UpdatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.data.model.GoalResponseModel
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.creditscore.data.operations.CurrentCreditScoreRetrievalOperation
import com.intuit.goals.creditscore.data.operations.DeleteCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.shared.dataidentifier.CurrentCreditScoreIdentifier
import com.intuit.shared.dataidentifier.goals.CreditScoreGoalIdentifier
import com.intuit.shared.dataidentifier.goals.DeleteGoalsDataIdentifier
import com.intuit.shared.dataidentifier.goals.GoalsDataIdentifier
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.extensions.getDataStateIdentifierFlow
import com.intuit.shared.extensions.handleCollectingDataOptional
import com.intuit.shared.extensions.handleCollectingDataState
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

/**
 * ViewModel that collects goals data from the [DataLayer] and performs goal operations.
 */
@HiltViewModel
class GoalsDataViewModel @Inject constructor(
    @GoalsLoggerQualifier private val logger: Logger,
    internal val dataLayer: DataLayer,
    // Note: Default values will be overwritten by injections.
    flowDispatcher: CoroutineDispatcher = Dispatchers.Default
) : DataLayerIntegratedViewModel() {

    /**
     * Written only by the current-credit-score flow collector started in init.
     */
    val currentCreditScoreLiveData = MutableLiveData<DataState<Int>>()
    /**
     * Receives only Loaded and LoadingError states, from the flow collector in init and from
     * getCreditScoreGoal. Any change here re-runs the second mediator source, so the merged list
     * picks up the new credit-score goal.
     */
    val csGoalLiveData = MutableLiveData<DataState<GoalsData>>()
    val goalsListLiveData = MutableLiveData<DataState<Array<GoalsData>>>()
    /**
     * Emits the goals list with the credit-score goal appended. Both sources post through
     * postValue, so merged results are delivered on the main thread after a delay, not
     * synchronously.
     */
    val goalsListCombinedLiveData = MediatorLiveData<DataState<Array<GoalsData>>>()
    val selectedGoalsLiveData = MutableLiveData<DataState<GoalsData>>()
    /**
     * Kept internal and mutable so that only observeDeleteData and module code can push delete
     * results; UI code observes the read-only view on the next line.
     */
    internal val mutableDeleteGoalsActivityCloseLiveData = MutableLiveData<GoalDeleteResponse>()
    val deleteGoalsActivityClose: LiveData<GoalDeleteResponse> = mutableDeleteGoalsActivityCloseLiveData
    /**
     * Exposes the merged list, not goalsListLiveData, so observers see the credit-score goal
     * alongside the other goals.
     */
    val goalsData: LiveData<DataState<Array<GoalsData>>>
        get() {
            return goalsListCombinedLiveData
        }
    val selectedData: LiveData<DataState<GoalsData>>
        get() {
            return selectedGoalsLiveData
        }

    /**
     * Assigned in init from the delete identifier; it stays null if the data store returns no
     * flow, and observeDeleteData then collects nothing.
     */
    var deleteGoalsFlow: StateFlow<DataState<GoalDeleteResponse>>? = null
    /**
     * The collection runs in viewModelScope and uses setValue, so it must run on the main thread;
     * it only needs deleteGoalsFlow to be assigned first, which init guarantees.
     */
    fun observeDeleteData() {
        viewModelScope.launch {
            deleteGoalsFlow?.collect { state ->
                when (state) {
                    is DataState.Empty -> Unit
                    is DataState.Loaded -> {
                        // Only a Loaded state with non-null data reaches the close LiveData; Empty
                        // and LoadingError states are dropped.
                        state.data?.let {
                            mutableDeleteGoalsActivityCloseLiveData.value = state.data
                        }
                    }
                    is DataState.LoadingError -> {
                        // No-op
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matched as a substring of each GraphQL error message in getCreditScoreGoal to recognise
         * an incomplete-registration response.
         */
        const val REGISTRATION_ERROR_STRING = "Complete the registration flow."
        const val TAG = "GoalsDataViewModel"
    }

    /**
     * deleteGoalsFlow is assigned before observeDeleteData is launched, so the collector finds a
     * flow to collect.
     */
    init {
        dataLayer.dataStore.let {
            val goalsDataFlow = it.getDataStateIdentifierFlow(GoalsDataIdentifier())
            val currentCreditScoreDataFlow = it.getDataStateIdentifierFlow(CurrentCreditScoreIdentifier())
            val selectedGoalsDataFlow = it.getDataStateIdentifierFlow(SelectedGoalDataIdentifier())
            val csGoalDataFlow = it.getDataStateIdentifierFlow(CreditScoreGoalIdentifier())
            deleteGoalsFlow = it.getDataStateIdentifierFlow(DeleteGoalsDataIdentifier())
            // Each flow gets its own coroutine on flowDispatcher, because collect suspends for as
            // long as the flow runs; all of them are cancelled with viewModelScope.
            viewModelScope.launch(flowDispatcher) {
                goalsDataFlow?.handleCollectingDataOptional(goalsListLiveData)
            }
            viewModelScope.launch(flowDispatcher) {
                currentCreditScoreDataFlow?.handleCollectingDataOptional(currentCreditScoreLiveData)
            }
            viewModelScope.launch(flowDispatcher) {
                selectedGoalsDataFlow?.handleCollectingDataState(selectedGoalsLiveData)
            }
            viewModelScope.launch(flowDispatcher) {
                // Empty states are filtered out so that a reset flow never clears the last
                // credit-score goal shown in the merged list.
                csGoalDataFlow?.collect { state ->
                    if (state is DataState.Loaded || state is DataState.LoadingError) {
                        csGoalLiveData.postValue(state)
                    }
                }
            }
            ioScope.launch {
                observeDeleteData()
            }
        }
        // The merged list is produced only once csGoalLiveData holds a value. Until a credit-score
        // state arrives, goals list changes emit nothing here.
        goalsListCombinedLiveData.addSource(goalsListLiveData, object : Observer<DataState<Array<GoalsData>>> {
            override fun onChanged(state: DataState<Array<GoalsData>>?) {
                // Example: list Loaded [A, B] and credit-score Loaded C give Loaded [A, B, C] from
                // CACHE. A LoadingError list with credit-score data still emits Loaded, built from
                // the error state's data plus that goal. A LoadingError list with no credit-score
                // data forwards the list's error.
                val goalsMutableList = state?.data?.toMutableList() ?: mutableListOf()
                csGoalLiveData.value?.let {
                    if (state is DataState.Loaded) {
                        it.data?.let { csGoal -> goalsMutableList.add(csGoal) }
                        goalsListCombinedLiveData.postValue(
                            DataState.Loaded(
                                goalsMutableList.toTypedArray(),
                                DataState.DataStoreLocations.CACHE
                            )
                        )
                    } else if (state is DataState.LoadingError) {
                        it.data?.let {
                            goalsMutableList.add(it)
                            logger.log(this@GoalsDataViewModel.getTAG(), "Loading goals list with errors;")
                            goalsListCombinedLiveData.postValue(
                                DataState.Loaded(
                                    goalsMutableList.toTypedArray(),
                                    DataState.DataStoreLocations.CACHE
                                )
                            )
                        } ?: kotlin.run {
                            val error = state.error
                            goalsListCombinedLiveData.postValue(DataState.LoadingError(error))
                        }
                    }
                }
            }
        })
        // Runs on credit-score changes and needs a goals list value, else it returns. With a
        // Loaded list, the goal is appended if present. With any other list state, a result is
        // posted only when the credit-score state itself is Loaded. A credit-score error over an
        // unloaded list posts nothing.
        goalsListCombinedLiveData.addSource(csGoalLiveData, {
            val goalsListState = goalsListLiveData.value ?: return@addSource
            if (goalsListState is DataState.Loaded) {
                val goalsMutableList = goalsListState?.data?.toMutableList() ?: mutableListOf()
                it.data?.let { csGoal -> goalsMutableList.add(csGoal) }
                val newList = goalsMutableList.toTypedArray()
                goalsListCombinedLiveData.postValue(
                    DataState.Loaded(
                        newList,
                        DataState.DataStoreLocations.CACHE
                    )
                )
            } else if (it is DataState.Loaded) {
                val goalsMutableList = goalsListState.data?.toMutableList() ?: mutableListOf()
                it.data?.let { csGoal -> goalsMutableList.add(csGoal) }
                goalsListCombinedLiveData.postValue(DataState.Loaded(goalsMutableList.toTypedArray(), DataState.DataStoreLocations.CACHE))
            }
        })
    }

    /**
     * Attempt to retrieve whatever is in the data layer's cache for the [CurrentCreditScoreRetrievalOperation].
     *
     * @param operation The [CurrentCreditScoreRetrievalOperation] to perform to attempt to retrieve cached data.
     *
     * @return The cached [DataState], or null if nothing was retrieved from the cache.
     */
    suspend fun retrieveCurrentCreditScore(
        operation: CurrentCreditScoreRetrievalOperation
    ): DataState<Int>? {
        // Returns the data only when the local cache retrieval status is Retrieved; any other
        // status yields null, even if the operation produced data some other way.
        val result = dataLayer.perform(operation)

        if (result.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved) {
            return result.data
        }

        return null
    }

    suspend fun getCreditScoreGoal(
        queryOperation: GetCreditScoreGoalOperation
    ): NetworkedOperationResult<GoalsData, GoalsData> {
        val result = dataLayer.perform(queryOperation)
        // A GraphQL error list always ends the method early, without posting to csGoalLiveData.
        // Error handling and the failure log are skipped only when exactly one error mentions the
        // registration string, since singleOrNull gives null for zero or several matches. Any
        // other error type falls through to the success path.
        result.graphQLError?.let { graphQLError ->
            // Only error lists are handled here; other errors continue to the success path
            (graphQLError as? GraphQLError.GraphQLErrorList)?.let { errorList ->
                val registrationIncompleteError = errorList.errors.filter {
                    it.message()?.contains(REGISTRATION_ERROR_STRING) == true
                }.singleOrNull()
                if (registrationIncompleteError == null) {
                    handleGraphQLError(graphQLError, logger)
                    logger.log(this.getTAG(), "GoalsCsQueryFailure")
                }
                return result
            }
        }
        logger.log(this.getTAG(), "GoalsCsQuerySuccess")
        // The block runs only when the response and both targets are non-null, as its parameter
        // types require.
        safeLet(
            result.networkResponse,
            result.networkResponse?.totalTarget,
            result.networkResponse?.currentTotalTarget
        ) { _: Any, totalTarget: Double, currentTotalTarget: Double ->
            viewModelScope.launch {
                // Example: currentTotalTarget 650 and totalTarget 800 give 81.25. A totalTarget of
                // 0 yields Infinity or NaN from Double division rather than throwing.
                val percentage = currentTotalTarget / totalTarget * 100
                val updatedCsGoal = result.networkResponse?.copy(goalPercentage = percentage)
                // Posting here re-runs the second mediator source, so the merged goals list shows
                // the recalculated percentage.
                csGoalLiveData.postValue(updatedCsGoal?.let { goalsData -> DataState.Loaded(goalsData, DataState.DataStoreLocations.CACHE) })
            }
        }
        return result
    }

    suspend fun getCurrentCreditScore(
        queryOperation: GetCurrentCreditScoreOperation
    ): NetworkedOperationResult<Int, Int> {
        // The result goes back to the caller unchanged whether or not an error was logged.
        val result = dataLayer.perform(queryOperation)
        result.graphQLError?.let {
            handleGraphQLError(it, logger)
            logger.log(this.getTAG(), "CurrentCsQueryFailure")
        } ?: logger.log(this.getTAG(), "CurrentCsQuerySuccess")
        return result
    }

    /**
     * Returns nothing and writes no LiveData; goals list state reaches observers only through the
     * flows collected in init.
     */
    suspend fun getGoals(queryOperation: GetGoalsDataQueryOperation) {
        val result = dataLayer.perform(queryOperation)
        // Returns early only when handleGraphQLError gives a non-null value. An error whose
        // handler returns null still reaches the success log.
        result.graphQLError?.let {
            handleGraphQLError(it, logger)?.let {
                return
            }
        }
        logger.log(this.getTAG(), "GoalsQuerySuccess")
    }

    /**
     * Call resource to add data
     *
     * @param createOperation The [CreatePayOffCreditCardDebtGoalOperation] to perform to create a new cc debt data.
     *
     * @return The [GoalResponseModel] with the result of the operation execution.
     */
    suspend fun createDebtGoal(
        createOperation: CreatePayOffCreditCardDebtGoalOperation
    ): GoalResponseModel {
        val response = GoalResponseModel()
        val result = dataLayer.perform(createOperation)
        // On error, the response carries isOperationSuccess false and the message from
        // handleGraphQLError. The goal type in the log is fixed to CC_DEBT because no response
        // data exists.
        result.graphQLError?.let {
            response.apply {
                isOperationSuccess = false
                errorMessage = handleGraphQLError(it, logger)
            }
            logger.log(this.getTAG(), "GoalsCreateFailure:${GoalIntent.CC_DEBT.type.rawValue()}")
            logger.log(this.getTAG(), "GoalsDebtCreateFailure")
        } ?: run {

            response.apply {
                data = result.networkResponse
                isOperationSuccess = true
            }

            // The goals refresh is fire-and-forget; the response is returned before the refreshed
            // list arrives.
            ioScope.launch {
                getGoals(GetGoalsDataQueryOperation())
            }

            logger.log(this.getTAG(), "GoalsCreateSuccess:${response.data?.goalType}")
            logger.log(this.getTAG(), "GoalsDebtCreateSuccess")
        }
        return response
    }

    /**
     * Call resource to update data
     * @param updateOperation The [UpdatePayOffCreditCardDebtGoalOperation] to perform to update a new cc debt data.
     *
     * @return The [GoalResponseModel] with the result of the operation execution.
     */

    suspend fun updateDebtGoal(
        updateOperation: UpdatePayOffCreditCardDebtGoalOperation
    ): GoalResponseModel {
        val response = GoalResponseModel()
        val result = dataLayer.perform(updateOperation)
        // Mirrors createDebtGoal, but success refreshes both the credit-score goal and the goals
        // list.
        result.graphQLError?.let { apolloError ->
            response.apply {
                isOperationSuccess = false
                errorMessage = handleGraphQLError(apolloError, logger)
            }
            logger.log(this.getTAG(), "GoalsUpdateFailure:${GoalIntent.CC_DEBT.type.rawValue()}")
        } ?: run {
            response.isOperationSuccess = true
            response.data = result.networkResponse
            // Both queries run one after the other in one coroutine, so the credit-score goal is
            // refetched before the goals list; neither is awaited by this method.
            ioScope.launch {
                getCreditScoreGoal(GetCreditScoreGoalOperation())
                getGoals(GetGoalsDataQueryOperation())
            }
            logger.log(this.getTAG(), "GoalsUpdateSuccess:${response.data?.goalType}")
            logger.log(this.getTAG(), "GoalsDebtUpdateSuccess")
        }
        return response
    }

    suspend fun updateCreditScoreGoal(
        updateOperation: UpdateCreditScoreOperation,
        updateSuccessOperation: GetCreditScoreGoalOperation = GetCreditScoreGoalOperation()
    ): GoalResponseModel {
        val response = GoalResponseModel()
        val result = dataLayer.perform(updateOperation)
        result.graphQLError?.let { apolloError ->
            response.apply {
                isOperationSuccess = false
                errorMessage = handleGraphQLError(apolloError, logger)
            }
            logger.log(this.getTAG(), "GoalsUpdateFailure:${GoalIntent.CREDIT_SCORE.name}")
        } ?: run {
            response.run {
                isOperationSuccess = true
            }
            // Awaited, unlike the other refreshes, so response.data holds the refetched goal. If
            // the refetch itself fails, isOperationSuccess stays true while data may be null. The
            // call also posts the recalculated percentage to csGoalLiveData.
            val resultGetCreditScoreGoal = getCreditScoreGoal(updateSuccessOperation)
            response.data = resultGetCreditScoreGoal.networkResponse
            logger.log(this.getTAG(), "GoalsUpdateSuccess:${response.data?.goalType}")
            logger.log(this.getTAG(), "GoalsCreditScoreUpdateSuccess")
        }
        return response
    }

    /**
     * API resource to delete data
     *
     * @param deleteOperation The [DeleteGoalByIdOperation] to perform to delete the goal.
     * @return The [GoalResponseModel] with the result of the operation execution.
     */
    suspend fun deleteGoal(
        deleteOperation: DeleteGoalByIdOperation
    ): GoalResponseModel {
        val response = GoalResponseModel()
        val result = dataLayer.perform(deleteOperation)
        result.graphQLError?.let {
            response.apply {
                isOperationSuccess = false
                errorMessage = handleGraphQLError(it, logger)
            }
        } ?: kotlin.run {
            // Success requires a status of exactly "OK".
            val networkResponse = result.networkResponse
            // A null response or any status other than "OK" leaves the response untouched and
            // starts no refresh and no log.
            if (networkResponse?.status == "OK") {
                response.isOperationSuccess = true
                ioScope.launch {
                    getGoals(GetGoalsDataQueryOperation())
                }
                logger.log(
                    this.getTAG(), "GoalsDeleteByIdSuccess"
                )
            }
        }
        return response
    }

    suspend fun deleteCreditScoreGoal(
        deleteOperation: DeleteCreditScoreOperation
    ): GoalResponseModel {
        val response = GoalResponseModel()
        val result = dataLayer.perform(deleteOperation)
        // The method returns early only when handleGraphQLError gives a non-null value; otherwise
        // execution falls through to the status check below even after an error.
        result.graphQLError?.let {
            response.isOperationSuccess = false
            handleGraphQLError(it, logger)?.let {
                return response
            }
        }
        // Runs both for error-free results and for errors whose handler returned null; only a
        // status of exactly "OK" marks success.
        run {
            val networkResponse = result.networkResponse
            if (networkResponse?.status == "OK") {
                response.isOperationSuccess = true
                // Only the credit-score goal is refetched, which updates csGoalLiveData and
                // through it the merged list; the goals list query is not rerun.
                ioScope.launch {
                    getCreditScoreGoal(GetCreditScoreGoalOperation())
                }
                logger.log(this.getTAG(), "GoalsCreditScoreDeleteSuccess")
            }
        }
        return response
    }
}
