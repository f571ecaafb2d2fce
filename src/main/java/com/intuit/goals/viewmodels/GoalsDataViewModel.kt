/*
 * Keeps the goals screens' state in LiveData by turning data-store flows into LiveData and by
 * running goal queries and mutations through the data layer. At construction it subscribes to the
 * goals list, current credit score, selected goal, credit score goal and delete-result flows, then
 * starts a goals query whose results reach goalsListLiveData through the store rather than as a
 * return value. goalsListCombinedLiveData merges the goals list with the credit score goal so
 * observers see one array. Each mutation reports its outcome in a fresh GoalResponseModel and, on
 * success, starts a follow-up goals or credit score goal query.
 */
package com.intuit.goals.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.creditscore.data.operations.CurrentCreditScoreRetrievalOperation
import com.intuit.goals.creditscore.data.operations.DeleteCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.ccdebt.data.operations.UpdatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.data.model.GoalResponseModel
import com.intuit.shared.dataidentifier.goals.CreditScoreGoalIdentifier
import com.intuit.shared.dataidentifier.CurrentCreditScoreIdentifier
import com.intuit.shared.dataidentifier.goals.DeleteGoalsDataIdentifier
import com.intuit.shared.dataidentifier.goals.GoalsDataIdentifier
import com.intuit.shared.dataidentifier.goals.SelectedGoalDataIdentifier
import com.intuit.shared.extensions.getDataStateIdentifierFlow
import com.intuit.shared.extensions.handleCollectingDataOptional
import com.intuit.shared.extensions.handleCollectingDataState
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.lorlemex.util.safeLet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * flowDispatcher is used only for the four flow-to-LiveData collectors in init; the initial and
 * follow-up queries run on ioScope instead.
 */
@HiltViewModel
class GoalsDataViewModel @Inject constructor(
    private val logger: Logger,
    internal val dataLayer: DataLayer,
    flowDispatcher: CoroutineDispatcher = Dispatchers.Default
) : DataLayerIntegratedViewModel(dataLayer) {

    val currentCreditScoreLiveData = MutableLiveData<DataState<Int>>()
    /**
     * Written both by the data-store collector in init and directly by getCreditScoreGoal, which
     * posts a Loaded state when a query returns a goal.
     */
    val csGoalLiveData = MutableLiveData<DataState<GoalsData>>()
    val goalsListLiveData =
        MutableLiveData<DataState<Array<GoalsData>>>()

    /**
     * Never set directly; it is fed only by the two addSource callbacks in init. As a
     * MediatorLiveData it watches its sources only while it has an active observer, so the merge
     * runs only while something observes getGoalsData.
     */
    val goalsListCombinedLiveData =
        MediatorLiveData<DataState<Array<GoalsData>>>()

    val selectedGoalsLiveData = MutableLiveData<DataState<GoalsData>>()

    /**
     * Receives only non-null data from deleteGoalsFlow through observeDeleteData and is exposed
     * read-only as deleteGoalsActivityClose.
     */
    internal val mutableDeleteGoalsActivityCloseLiveData: MutableLiveData<GoalDeleteResponse> =
        MutableLiveData()
    val deleteGoalsActivityClose: LiveData<GoalDeleteResponse> =
        mutableDeleteGoalsActivityCloseLiveData

    /**
     * Assigned in init; if the store returns no flow it stays null and observeDeleteData collects
     * nothing.
     */
    var deleteGoalsFlow: StateFlow<DataState<GoalDeleteResponse>>? = null

    /**
     * Must be called by the screen to start forwarding delete results; each call launches a
     * separate collector on viewModelScope.
     */
    fun observeDeleteData() {
        viewModelScope.launch {
            // collectLatest drops handling of an older state when a newer one arrives; states
            // whose data is null post nothing.
            deleteGoalsFlow?.collectLatest { deleteState ->
                deleteState.data?.let { mutableDeleteGoalsActivityCloseLiveData.postValue(it) }
            }
        }
    }

    init {
        val goalsListStateFlow =
            dataLayer.dataStore.getDataStateIdentifierFlow(GoalsDataIdentifier())
        val currentCreditScoreStateFlow =
            dataLayer.dataStore.getDataStateIdentifierFlow(CurrentCreditScoreIdentifier())
        val selectedGoalsStateFlow =
            dataLayer.dataStore.getDataStateIdentifierFlow(SelectedGoalDataIdentifier())

        val csGoalDataStateFlow =
            dataLayer.dataStore.getDataStateIdentifierFlow(CreditScoreGoalIdentifier())
        deleteGoalsFlow =
            dataLayer.dataStore.getDataStateIdentifierFlow(DeleteGoalsDataIdentifier())

        // Each collector runs in its own coroutine on flowDispatcher, so a flow that never
        // completes does not hold up the others; all stop when viewModelScope is cancelled.
        viewModelScope.launch(flowDispatcher) {
            goalsListStateFlow?.handleCollectingDataOptional(goalsListLiveData)
        }

        viewModelScope.launch(flowDispatcher) {
            currentCreditScoreStateFlow?.handleCollectingDataOptional(currentCreditScoreLiveData)
        }

        viewModelScope.launch(flowDispatcher) {
            selectedGoalsStateFlow?.handleCollectingDataState(selectedGoalsLiveData)
        }

        viewModelScope.launch(flowDispatcher) {
            csGoalDataStateFlow?.handleCollectingDataState(csGoalLiveData)
        }

        // The first goals load goes through the store, and its result arrives via
        // goalsListStateFlow rather than as a return value.
        ioScope.launch {
            getGoals(GetGoalsDataQueryOperation())
        }

        // Combined list: the goals list plus the credit score goal, if one is loaded
        goalsListCombinedLiveData.addSource(goalsListLiveData) {
            // A null or data-less goals state starts from an empty list, so the credit score goal
            // can still appear on its own.
            val updatedGoalsList = it?.data?.toMutableList() ?: mutableListOf()

            // Nothing is posted until csGoalLiveData holds a value, and goals states other than
            // Loaded or LoadingError are ignored. Example: goals Loaded with two goals plus a
            // loaded credit score goal posts a three-item Loaded array.
            csGoalLiveData.value?.let { csGoal ->
                if (it is DataState.Loaded) {
                    csGoal.data?.let { goal ->
                        updatedGoalsList.add(goal)
                    }
                    goalsListCombinedLiveData.postValue(
                        DataState.Loaded(
                            updatedGoalsList.toTypedArray(),
                            DataState.DataStoreLocations.CACHE
                        )
                    )
                } else if (it is DataState.LoadingError) {
                    // On a goals load error with a credit score goal present, the error is hidden
                    // and a Loaded array holding whatever data the error state carries plus that
                    // goal is posted; with no goal, the goals error is passed on.
                    val csGoalData = csGoal.data
                    if (csGoalData != null) {
                        updatedGoalsList.add(csGoalData)
                        logger.log(TAG, "Loading goals list with errors;")
                        goalsListCombinedLiveData.postValue(
                            DataState.Loaded(
                                updatedGoalsList.toTypedArray(),
                                DataState.DataStoreLocations.CACHE
                            )
                        )
                    } else {
                        goalsListCombinedLiveData.postValue(
                            DataState.LoadingError(
                                it.error
                            )
                        )
                    }
                }
            }
        }
        // Only Loaded credit score states trigger a merge, reading the goals from
        // goalsListLiveData's current value or an empty list if unset; loading or error credit
        // score states leave the combined value as it was.
        goalsListCombinedLiveData.addSource(csGoalLiveData) { csGoalState ->
            if (csGoalState is DataState.Loaded) {
                val updatedGoalsList =
                    goalsListLiveData.value?.data?.toMutableList() ?: mutableListOf()
                csGoalState.data?.let { goal ->
                    updatedGoalsList.add(goal)
                }
                goalsListCombinedLiveData.postValue(
                    DataState.Loaded(
                        updatedGoalsList.toTypedArray(),
                        DataState.DataStoreLocations.CACHE
                    )
                )
            }
        }
    }

    /**
     * Observers of the goals list get the merged array, not goalsListLiveData itself.
     */
    fun getGoalsData(): LiveData<DataState<Array<GoalsData>>> {
        return goalsListCombinedLiveData
    }

    fun getSelectedData(): LiveData<DataState<GoalsData>> {
        return selectedGoalsLiveData
    }

    /**
     * Retrieves the current credit score from the local data store
     */
    suspend fun retrieveCurrentCreditScore(
        operation: CurrentCreditScoreRetrievalOperation
    ): DataState<Int>? {
        val response = dataLayer.perform(operation)
        // Returns data only when the local cache attempt reported Retrieved; any other cache
        // status yields null whatever the network returned.
        return if (response.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved<Int>) {
            response.data
        } else {
            null
        }
    }

    /**
     * Query the current Credit Score Goal
     */
    suspend fun getCreditScoreGoal(queryOperation: GetCreditScoreGoalOperation): NetworkedOperationResult<GoalsData, GoalsData> {
        val operationResult = dataLayer.perform(queryOperation)

        val graphQLError = operationResult.graphQLError
        // Only a GraphQLErrorList is inspected here; any other error type continues to the success
        // log below.
        if (graphQLError != null) {
            (graphQLError as? GraphQLError.GraphQLErrorList)?.let { errorList ->
                // A single registration error is not reported as a failure
                val registrationError = errorList.errors.singleOrNull { error ->
                    error.message()?.contains(REGISTRATION_ERROR_STRING) ?: false
                }
                // singleOrNull yields null when no error or more than one error contains
                // REGISTRATION_ERROR_STRING, so two matching errors are still handled and logged
                // as a failure; either way the result is returned before csGoalLiveData is
                // touched.
                if (registrationError == null) {
                    handleGraphQLError(graphQLError, logger)
                    logger.log(TAG, "GoalsCsQueryFailure")
                }
                return operationResult
            }
        }

        logger.log(TAG, "GoalsCsQuerySuccess")
        // Both target fields are passed to safeLet next to the response but ignored in the block,
        // so they act only as conditions for posting the goal.
        safeLet(
            operationResult.networkResponse,
            operationResult.networkResponse?.totalTarget,
            operationResult.networkResponse?.currentTotalTarget
        ) { creditScoreGoal, _, _ ->
            viewModelScope.launch {
                csGoalLiveData.postValue(
                    DataState.Loaded(creditScoreGoal, DataState.DataStoreLocations.CACHE)
                )
            }
        }
        return operationResult
    }


    /**
     * Query the current Credit Score
     */
    suspend fun getCurrentCreditScore(queryOperation: GetCurrentCreditScoreOperation): NetworkedOperationResult<Int, Int> {

        val operationResult = dataLayer.perform(queryOperation)
        val graphQLError = operationResult.graphQLError
        if (graphQLError != null) {
            // Unlike getCreditScoreGoal, every error here is handled and logged, and no LiveData
            // is updated; callers read the returned result.
            handleGraphQLError(graphQLError, logger)
            logger.log(TAG, "CurrentCsQueryFailure")
        } else {
            logger.log(TAG, "CurrentCsQuerySuccess")
        }
        return operationResult
    }

    /**
     * Get goals data
     * @param queryOperation
     */
    suspend fun getGoals(queryOperation: GetGoalsDataQueryOperation) {
        val operationResult = dataLayer.perform(queryOperation)
        val graphQLError = operationResult.graphQLError
        // Success is logged when there is no error or when handleGraphQLError returns null for it;
        // nothing is returned, because the store delivers the goals to goalsListLiveData.
        if (graphQLError == null || handleGraphQLError(graphQLError, logger) == null) {
            logger.log(TAG, "GoalsQuerySuccess")
        }
    }

    /**
     * Create a pay off credit card debt goal
     * @param createOperation
     */
    suspend fun createDebtGoal(
        createOperation: CreatePayOffCreditCardDebtGoalOperation
    ): GoalResponseModel {
        // Create a model to return and attempt to create the debt goal
        val goalResponseModel = GoalResponseModel()
        // On error the model carries handleGraphQLError's message and no data; on success it
        // carries the network response and a goals refresh runs in the background, so the caller
        // does not wait for the list.
        val createGoalResponse = dataLayer.perform(createOperation)

        val graphQLError = createGoalResponse.graphQLError
        if (graphQLError != null) {
            goalResponseModel.isOperationSuccess = false
            goalResponseModel.errorMessage = handleGraphQLError(graphQLError, logger)
        } else {
            goalResponseModel.data = createGoalResponse.networkResponse
            goalResponseModel.isOperationSuccess = true
            ioScope.launch {
                getGoals(GetGoalsDataQueryOperation())
            }
            logger.log(TAG, "GoalsDebtCreateSuccess")
        }

        // Return the model with the operation status
        return goalResponseModel
    }

    /**
     * Update a pay off credit card debt goal
     * @param updateOperation
     */
    suspend fun updateDebtGoal(
        updateOperation: UpdatePayOffCreditCardDebtGoalOperation
    ): GoalResponseModel {
        // Create a model to return and attempt to update the debt goal
        val goalResponseModel = GoalResponseModel()
        val updateGoalResponse = dataLayer.perform(updateOperation)

        val graphQLError = updateGoalResponse.graphQLError
        if (graphQLError != null) {
            goalResponseModel.isOperationSuccess = false
            goalResponseModel.errorMessage = handleGraphQLError(graphQLError, logger)
        } else {
            goalResponseModel.isOperationSuccess = true
            // The credit score goal query finishes before the goals query in the same coroutine;
            // unlike createDebtGoal, the model's data is not set here.
            ioScope.launch {
                getCreditScoreGoal(
                    GetCreditScoreGoalOperation()
                )
                getGoals(GetGoalsDataQueryOperation())
            }
            logger.log(TAG, "GoalsDebtUpdateSuccess")
        }

        // Return the model with the operation status
        return goalResponseModel
    }

    /**
     * Update a credit score goal
     * @param updateOperation
     * @param updateSuccessOperation
     */
    suspend fun updateCreditScoreGoal(
        updateOperation: UpdateCreditScoreOperation,
        updateSuccessOperation: GetCreditScoreGoalOperation = GetCreditScoreGoalOperation()
    ): GoalResponseModel {
        // Create a model to return and attempt to update the goal
        val goalResponseModel = GoalResponseModel()
        val updateGoalResponse = dataLayer.perform(updateOperation)

        val graphQLError = updateGoalResponse.graphQLError

        // Return the model with the operation status
        return if (graphQLError != null) {
            goalResponseModel.isOperationSuccess = false
            goalResponseModel.errorMessage = handleGraphQLError(graphQLError, logger)
            goalResponseModel
        } else {
            goalResponseModel.isOperationSuccess = true

            // Get Credit Score goal
            val creditScoreGoalResponse = getCreditScoreGoal(updateSuccessOperation)

            // creditScoreGoalResponse comes from an awaited getCreditScoreGoal, so data is the
            // refreshed goal, or null when that query has no network response; isOperationSuccess
            // reflects only the update and stays true either way.
            goalResponseModel.data = creditScoreGoalResponse.networkResponse

            logger.log(TAG, "GoalsCreditScoreUpdateSuccess")

            goalResponseModel
        }
    }

    /**
     * Delete a goal
     * @param deleteOperation
     * @return goalResponseModel
     */
    suspend fun deleteGoal(
        deleteOperation: DeleteGoalByIdOperation
    ): GoalResponseModel {
        val goalResponseModel = GoalResponseModel()
        val deleteResponse = dataLayer.perform(deleteOperation)
        val graphQLError = deleteResponse.graphQLError

        if (graphQLError != null) {
            goalResponseModel.isOperationSuccess = false
            goalResponseModel.errorMessage = handleGraphQLError(graphQLError, logger)
        } else {
            // Without a GraphQL error, success still needs the response status to equal exactly
            // OK; otherwise isOperationSuccess keeps the value GoalResponseModel was created with
            // and no refresh runs.
            if (deleteResponse.networkResponse?.status == "OK") {
                goalResponseModel.isOperationSuccess = true
                ioScope.launch {
                    getGoals(GetGoalsDataQueryOperation())
                }
            }
            logger.log(TAG, "GoalsDeleteByIdSuccess")
        }
        return goalResponseModel
    }

    /**
     * Delete Credit Score Goal
     */
    suspend fun deleteCreditScoreGoal(
        deleteOperation: DeleteCreditScoreOperation
    ): GoalResponseModel {
        val goalResponseModel = GoalResponseModel()
        val deleteResponse = dataLayer.perform(deleteOperation)
        val graphQLError = deleteResponse.graphQLError
        if (graphQLError != null) {
            goalResponseModel.isOperationSuccess = false
            // A handled error with a non-null message returns at once; when handleGraphQLError
            // returns null, execution goes on to the status check, which can still mark the delete
            // successful.
            if (handleGraphQLError(graphQLError, logger) != null) {
                return goalResponseModel
            }
        }

        if (deleteResponse.networkResponse?.status == "OK") {
            goalResponseModel.isOperationSuccess = true
            // Runs in the view model's scope, so this refresh is cancelled when it is cleared.
            ioScope.launch {
                getCreditScoreGoal(GetCreditScoreGoalOperation())
            }
            logger.log(TAG, "GoalsCreditScoreDeleteSuccess")
        }
        return goalResponseModel
    }

    companion object {
        const val TAG = "GoalsDataViewModel"
        /**
         * Matched as a substring of each GraphQL error message in getCreditScoreGoal.
         */
        const val REGISTRATION_ERROR_STRING = "Complete the registration flow."
    }

}
