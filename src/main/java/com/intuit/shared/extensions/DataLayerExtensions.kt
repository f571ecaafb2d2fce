package com.intuit.shared.extensions

import androidx.lifecycle.MutableLiveData

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStore
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.lorlemex.logging.Logger
import com.lorlemex.util.GraphQLErrorFormatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

/**
 * Posts each new state, except a persistence error that follows Empty, which is dropped silently.
 */
suspend fun <T> StateFlow<DataState<T>>.handleCollectingDataOptional(liveData: MutableLiveData<DataState<T>>) {
    // Seeded with the current value so StateFlow's replay of it on collect is not posted again.
    var previousValue: DataState<T> = value
    this.collect { newValue ->
        if (!(previousValue is DataState.Empty && newValue.isPersistenceError())) {
            // Reference comparison, so only a different instance is re-posted.
            if (previousValue !== newValue) {
                liveData.postValue(newValue)
            }
        }
        // Updated even when nothing was posted, so a dropped error still counts as the previous
        // state.
        previousValue = newValue
    }
}

/**
 * Same filtering as above, but with a null liveData states are only tracked.
 */
suspend fun <T> StateFlow<DataState<T>>.handleCollectingDataState(liveData: MutableLiveData<DataState<T>>?) {
    var previousValue: DataState<T> = value
    this.collect { newValue ->
        if (!(previousValue is DataState.Empty && newValue.isPersistenceError())) {
            if (previousValue !== newValue) {
                liveData?.postValue(newValue)
            }
        }
        previousValue = newValue
    }
}

/**
 * Returns the identifier's flow if it is a StateFlow, otherwise null.
 */
internal fun <T : Any> DataStore.getDataStateIdentifierFlow(identifier: DataIdentifier<T>):
    StateFlow<DataState<T>>? {
    return this.getIdentifierFlow(identifier) as? StateFlow<DataState<T>>
}

/**
 * True only for a LoadingError whose storageError message is non-blank; any null along the chain
 * gives false.
 */
private fun DataState<*>.isPersistenceError(): Boolean {
    return (this as? DataState.LoadingError<*>)?.error?.storageError?.message?.isNotBlank() ?: false
}

/**
 * The offset is written in RFC 822 form, e.g. -0800, with no colon.
 */
fun Date.toQueryString(): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(this)
}

fun Date.toSimpleQueryString(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(this)
}

fun Date.toTimeRangeString(): String {
    return SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(this)
}

/**
 * Simple extension function to convert a NetworkedOperationResult to a Result. A GraphQL error
 * or missing data is logged and turned into a ResultError, otherwise the data is wrapped
 * in a ResultLoaded.
 * @param component Tells this function what component is calling this.
 * @param logger Logger used to record failures
 */
fun <T : Any, W : Any> NetworkedOperationResult<T, W>.toResult(component: String, logger: Logger): Result<T> {
    // Check no graphQL error first
    this.graphQLError?.let { graphQLError ->
        logger.log(component, "GraphQL failure: ${GraphQLErrorFormatting.formatGraphQLError(graphQLError)}")
        // A GraphQL error wins, even when data is also present.
        return ResultError()
    }

    // Both the outer result and its nested data must be non-null; otherwise NullData is logged.
    return this.dataOperationResult?.data?.data?.let { dataOperationResult ->
        ResultLoaded(dataOperationResult)
    } ?: run {
        logger.log(component, "GraphQL failure: NullData")
        ResultError()
    }
}
