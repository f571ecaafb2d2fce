/*
 * Runs the budget first-time-use GraphQL operations through a data layer and turns their outcomes
 * into OperationResult values. Income and expense suggestions, and budget create, update and
 * delete, go straight through the generic perform helper. Spend summaries and regular budgets
 * first try a local cache read and fall back to a network fetch. A per-key dirty flag, guarded by
 * a lock, decides whether that cache may be read: a failed cache read or a failed fetch sets it,
 * and a successful one clears it. GraphQL errors are mapped to a message and status code, and a
 * FailureException from the data layer becomes an error result.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql

import com.apollographql.apollo.api.Operation
import com.intuit.budgets.apollo.GetBudgetSuggestionsQuery
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.utils.GraphQLError
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse
import com.lorlemex.budgets.ftu.data.model.FailureException
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.data.repository.datasource.IFtuDataSource
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryRetrievalOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.IGetSpendSummaryOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.ICreateUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.IDeleteUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetRegularBudgetsRetrievalOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.IGetUserRegularBudgetsOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.IUpdateUserBudgetOperationFactory
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.TAG

import java.util.Date

import javax.inject.Inject
import javax.inject.Provider

/**
 * Suggestion operations are obtained through Provider.get on each request. Spend summary and
 * budget list operations are built by factories from the date range. The two retrieval operations
 * are single injected instances reused for every cache read.
 */
class FtuGraphQLDataSource @Inject constructor(
    private val dataLayer: IDataLayer,
    private val logger: ILogger,
    private val incomeProvider:
        Provider<BaseFtuQueryOperation<BudgetSuggestionResponse, GetBudgetSuggestionsQuery.Data,
            GetBudgetSuggestionsQuery.Variables>>,
    private val expenseProvider:
        Provider<BaseFtuQueryOperation<List<BudgetSuggestion>, GetBudgetSuggestionsQuery.Data,
            GetBudgetSuggestionsQuery.Variables>>,
    private val getSpendSummaryFactory: IGetSpendSummaryOperationFactory,
    private val spendSummaryRetrieveOperation:
    GetSpendSummaryRetrievalOperation,
    private val getUserRegularBudgetsOperationFactory:
    IGetUserRegularBudgetsOperationFactory,
    private val getRegularBudgetsRetrievalOperation:
    GetRegularBudgetsRetrievalOperation,
    private val createUserBudgetOperationFactory:
    ICreateUserBudgetOperationFactory,
    private val updateUserBudgeOperationFactory:
    IUpdateUserBudgetOperationFactory,
    private val deleteUserBudgetOperationFactory:
    IDeleteUserBudgetOperationFactory
) : IFtuDataSource {

    // Per operation key: true when the cached data must be fetched again from the network
    private val dirtyMap = mutableMapOf<String, Boolean>()
    /**
     * Every read and write of dirtyMap synchronizes on this object, so suspend calls resumed on
     * different threads never touch the map concurrently.
     */
    private val lock = Any()

    /**
     * Unwraps the response to its budgetSuggestion; a successful response with null data still
     * yields success carrying null.
     */
    override suspend fun getIncomeRecommendation(): OperationResult<BudgetSuggestion> {
        logger.i(tag = TAG, msg = "getIncomeRecommendation")
        val response = perform { incomeProvider.get() }
        return if (response.hasError()) {
            OperationResult.error(response.errorMessage)
        } else {
            OperationResult.success(response.data?.budgetSuggestion)
        }
    }

    /**
     * The expense operation already produces List<BudgetSuggestion>, so the perform result is
     * returned unchanged.
     */
    override suspend fun getExpenseRecommendations(): OperationResult<List<BudgetSuggestion>> {
        logger.i(tag = TAG, msg = "getExpenseRecommendations")
        return perform { expenseProvider.get() }
    }

    /**
     * Cache first, then network. The dates are used only by the network fallback, because the
     * cache read ignores them. Trace: on the first call no flag is set, so the cache is tried; if
     * it is not Retrieved, the key is marked dirty and fetched, and a successful fetch clears the
     * flag again.
     */
    override suspend fun getSpendSummary(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<SpendSummary>> {
        logger.i(tag = TAG, msg = "getBudgetsSnapshot")

        //Retrieve spend summary from local storage first
        val response = retrieveSpendSummary()

        //If local storage didn't have any data, fetch it from server
        if (!response.hasError()) {
            updateDirtyStatus(GET_SPEND_SUMMARY, false)
            logger.i(tag = TAG, msg = "getSpendSummary is success")
            return response
        }

        // fetchSpendSummary overwrites this flag with its own outcome.
        updateDirtyStatus(GET_SPEND_SUMMARY, true)
        logger.i(tag = TAG, msg = "getSpendSummary is failed, fetching them from network")
        return fetchSpendSummary(startDate, endDate)
    }

    /**
     * Stores hasError as the dirty flag, so after a failed fetch the next getSpendSummary skips
     * the cache and goes straight to the network.
     */
    private suspend fun fetchSpendSummary(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<SpendSummary>> {
        val response = perform { getSpendSummaryFactory.create(startDate, endDate) }
        updateDirtyStatus(GET_SPEND_SUMMARY, response.hasError())
        return if (response.hasError()) {
            OperationResult.error(response.errorMessage)
        } else {
            OperationResult.success(response.data?.spendSummaries)
        }
    }

    /**
     * While the key is dirty this returns an error without calling the data layer. Otherwise only
     * a Retrieved local cache status counts as success, even when the retrieved payload is null.
     */
    private suspend fun retrieveSpendSummary() : OperationResult<List<SpendSummary>> {

        val dirtyStatus = getDirtyStatus(GET_SPEND_SUMMARY)
        logger.i(tag = TAG, msg = "retrieveSpendSummary dirtyStatus : $dirtyStatus")

        //If dirty set true, return error
        if(dirtyStatus) {
            return OperationResult.error("Data is in dirty state, need to fetch it from network")
        }

        var errorMessage = "spendSummaryLocalCacheEmpty"
        var retrievedSpendSummaries: SpendSummaries? = null
        val result = dataLayer.perform(spendSummaryRetrieveOperation)

        // A star projection is used because the generic type argument cannot be checked at
        // runtime.
        if(result.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved<*>) {
            // The nullable cast lets a missing payload through as null; a non-null payload of
            // another type would throw ClassCastException.
            retrievedSpendSummaries = result.data?.data as SpendSummaries?
            return OperationResult.success(retrievedSpendSummaries?.spendSummaries)
        }
        return OperationResult.error(errorMessage)
    }


    /**
     * Same cache-first flow and dirty handling as getSpendSummary, under the GET_USER_BUDGETS key.
     */
    override suspend fun getUserRegularBudgets(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<RegularBudget>> {
        logger.i(tag = TAG, msg = "getUserRegularBudgets")

        //Retrieve regular budgets from local storage first
        val response = retrieveRegularBudgets()

        //If local storage didn't have any data, fetch it from server
        if (!response.hasError()) {
            updateDirtyStatus(GET_USER_BUDGETS, false)
            logger.i(tag = TAG, msg = "retrieveRegularBudgets is success")
            return response
        }

        updateDirtyStatus(GET_USER_BUDGETS, true)
        logger.i(tag = TAG, msg = "retrieveRegularBudgets is failed, fetching them from network")
        return fetchUserRegularBudgets(startDate, endDate)
    }

    /**
     * Mirrors retrieveSpendSummary: a dirty key short-circuits to an error, and only a Retrieved
     * cache status gives success, possibly with a null list.
     */
    private suspend fun retrieveRegularBudgets(): OperationResult<List<RegularBudget>> {

        val dirtyStatus = getDirtyStatus(GET_USER_BUDGETS)
        logger.i(tag = TAG, msg = "retrieveRegularBudgets dirtyStatus : $dirtyStatus")

        //If dirty set true, return error
        if(dirtyStatus) {
            return OperationResult.error("Data is in dirty state, need to fetch it from network")
        }

        var errorMessage = "regularBudgetsLocalCacheEmpty"
        var regularBudgets: RegularBudgets? = null
        val result = dataLayer.perform(getRegularBudgetsRetrievalOperation)

        if (result.localCacheRetrievalResult is RetrievalAttemptStatus.Retrieved<*>) {
            regularBudgets = result.data?.data as RegularBudgets?
            return OperationResult.success(regularBudgets?.budgets)
        }
        else {
            return OperationResult.error(errorMessage)
        }
    }

    /**
     * Public network fetch that also serves refreshData and the cache fallback. Its error state
     * becomes the GET_USER_BUDGETS dirty flag.
     */
    override suspend fun fetchUserRegularBudgets(
        startDate: Date,
        endDate: Date
    ): OperationResult<List<RegularBudget>> {
        logger.i(tag = TAG, msg = "getUserRegularBudgets")
        val response =
            perform { getUserRegularBudgetsOperationFactory.createGetBudgetsOperation(startDate, endDate) }

        updateDirtyStatus(GET_USER_BUDGETS, response.hasError())
        return if (response.hasError()) {
            OperationResult.error(response.errorMessage)
        } else {
            OperationResult.success(response.data?.budgets)
        }
    }

    /**
     * Create, update and delete return the perform result directly and leave both dirty flags
     * unchanged.
     */
    override suspend fun createUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        logger.i(tag = TAG, msg = "createUserRegularBudget $regularBudget")
        return perform { createUserBudgetOperationFactory.create(regularBudget) }
    }

    override suspend fun updateUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        logger.i(tag = TAG, msg = "updateUserRegularBudget $regularBudget")
        return perform { updateUserBudgeOperationFactory.create(regularBudget) }
    }

    override suspend fun deleteUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
        logger.i(tag = TAG, msg = "deleteUserRegularBudget $regularBudget")
        return perform { deleteUserBudgetOperationFactory.create(regularBudget) }
    }

    /**
     * Runs the two fetches one after the other and discards their results. The lasting effect here
     * is the dirty flag each fetch stores, so a failure makes the next read go to the network.
     */
    override suspend fun refreshData(startDate: Date, endDate: Date) {

        fetchUserRegularBudgets(startDate, endDate)
        fetchSpendSummary(startDate, endDate)
    }

    /**
     * The operation lambda is invoked inside the try, so a FailureException thrown while building
     * or performing the operation becomes an error result. Other exceptions propagate to the
     * caller.
     */
    private suspend fun <DataType : Any, OperationType :
        BaseFtuOperation<DataType, out Operation.Data, out Operation.Variables>>
        perform(operation: () -> OperationType): OperationResult<DataType> {
        return try {
            logger.i(tag = TAG, msg = "perform operation")
            val result = dataLayer.perform(operation.invoke())
            handleGraphQLResponse<DataType>(result)
        } catch (e: FailureException) {
            logger.e(tag = TAG, msg = "FailureException $e", throwable = e.cause)
            // A FailureException without a message yields the text UnKnown.
            OperationResult.error(e.message ?: "UnKnown")
        }
    }

    /**
     * Any graphQLError wins over the network response. Without one, success carries
     * networkResponse as is, which may be null.
     */
    private fun <T> handleGraphQLResponse(result: NetworkedOperationResult<T, T>): OperationResult<T> {
        val graphQLError = result.graphQLError
        return if (graphQLError != null) {
            processError(graphQLError, result).also {
                logger.w(tag = TAG, msg = "handleGraphQLResponse graphQLError : ${it.errorMessage}")
            }
        } else {
            logger.i(tag = TAG, msg = "handleGraphQLResponse networkResponse")
            logger.d(tag = TAG, msg = "handleGraphQLResponse networkResponse : ${result.networkResponse}")
            OperationResult.success(result.networkResponse)
        }
    }

    /**
     * Starts from statusCode -1 and a generic retry message, and overrides them per error kind.
     * For an error list, only the first error's extensions are read. Example: extensions
     * {statusCode: 400, errorMessage: "Limit too high"} gives statusCode 400 with that message. A
     * statusCode of 500, or a blank message, keeps -1 and the generic text.
     */
    private fun <T> processError(
        graphQLError: GraphQLError,
        result: NetworkedOperationResult<T, T>
    ): OperationResult<T> {
        var statusCode = -1
        var errorMessage = "We weren't able to update your changes. Please try again"
        when (graphQLError) {
            is GraphQLError.ApolloClientNotProvided -> {
                errorMessage ="ApolloClientNotProvided"
            }
            is GraphQLError.GraphQLApolloException -> {
                // Falls back to UnKnown when the exception or its localized message is null.
                errorMessage = (result.graphQLError as? GraphQLError.GraphQLApolloException)?.exception?.localizedMessage
                    ?: "UnKnown"
            }
            is GraphQLError.GraphQLErrorList -> {
                val graphQLErrors = graphQLError.errors
                if (!graphQLErrors.isNullOrEmpty()) {
                    // The Map type arguments cannot be checked at runtime. The safe cast yields
                    // null when extensions is missing or not a map, and then the defaults stay.
                    @Suppress("UNCHECKED_CAST")
                    val extensions = graphQLErrors[0].customAttributes()[EXTENSIONS] as? Map<String, Any?>
                    // toString lets a numeric 400 and a string "400" both match DATA_ERROR.
                    val extensionStatusCode = extensions?.get(STATUS_CODE)?.toString()
                    val extensionErrorMessage = extensions?.get(ERROR_MESSAGE) as? String
                    // Only a data error with a message from the server is passed on to the caller
                    if (!extensionErrorMessage.isNullOrEmpty() && extensionStatusCode == DATA_ERROR) {
                        statusCode = 400
                        errorMessage = extensionErrorMessage
                    }
                }
            }
            is GraphQLError.NoResponseData -> {
                errorMessage ="NoResponseData"
            }
        }
        return OperationResult.error(errorMessage, statusCode = statusCode)

    }

    private fun updateDirtyStatus(key: String, dirty: Boolean) {
        synchronized(lock) {
            dirtyMap[key] = dirty
        }
    }

    private fun getDirtyStatus(key: String): Boolean {
        synchronized(lock) {
            // A key never written counts as clean, so the first read of each kind tries the cache.
            return dirtyMap[key] ?: false
        }
    }

    /**
     * Holds the dirty-map keys and the extension field names and value that processError looks up.
     */
    companion object {
        const val GET_SPEND_SUMMARY = "get_spend_summary"
        const val GET_USER_BUDGETS = "get_user_budgets"
        const val DATA_ERROR = "400"
        const val EXTENSIONS = "extensions"
        const val STATUS_CODE = "statusCode"
        const val ERROR_MESSAGE = "errorMessage"
    }
}
