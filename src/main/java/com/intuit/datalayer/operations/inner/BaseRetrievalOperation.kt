/*
 * Retrieves one identified item through a two-step fallback between the local cache and
 * persistence, in the order set by retrievalPolicy. retrieve turns the policy into an order and
 * passes the two retrieval functions to retrieveHelper. retrieveHelper tries the first source,
 * tries the second only if the first did not return data, and tags loaded data with the location
 * it came from. When neither source yields data, the error texts of both attempts are joined into
 * one LoadingError. Both attempt statuses are kept so callers can see what each source did.
 */
package com.intuit.datalayer.operations.inner

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.datastore.RetrievalResult
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState

/**
 * Defines a generic contract to specifically handle retrieval operations.
 */
interface BaseRetrievalOperation<DataType> : LocalRetrievalOperation<DataType>,
    PersistenceRetrievalOperation<DataType> {
    /**
     * Used to describe a policy around retrieving stored data.
     */
    val retrievalPolicy: DataRetrievalPolicy

    /**
     * When performing retrieval we may need to perform two steps in order to fulfill the policy.
     */
    suspend fun retrieve(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>
    ): RetrievalResult<DataType> {
        // Each policy chooses which retrieval function runs first, and cacheFirst must match that
        // order, because retrieveHelper uses it to label data locations and error messages.
        return when (retrievalPolicy) {
            is DataRetrievalPolicy.LocalCacheFirst -> {
                val container = retrieveHelper(
                    dataIdentifier = dataIdentifier,
                    primaryAttemptFun = ::localRetrieval,
                    secondaryAttemptFun = ::persistRetrieval,
                    cacheFirst = true,
                    dataLayer = dataLayer
                )
                // With the cache first, the primary attempt is the cache attempt, so the attempts
                // pass through in their original order.
                RetrievalResult(container.data, container.primaryAttempt, container.secondaryAttempt)
            }
            is DataRetrievalPolicy.PersistenceFirst -> {
                val container = retrieveHelper(
                    dataIdentifier = dataIdentifier,
                    primaryAttemptFun = ::persistRetrieval,
                    secondaryAttemptFun = ::localRetrieval,
                    cacheFirst = false,
                    dataLayer = dataLayer
                )
                // the cache attempt comes first in the result, so the attempts swap places here
                RetrievalResult(container.data, container.secondaryAttempt, container.primaryAttempt)
            }
        }
    }

    /**
     * Mutable holder for the outcome of retrieveHelper; both attempts default to null when not
     * given.
     */
    class RetrievalContainer<DataType>(
        var data: DataState<DataType>,
        var primaryAttempt: RetrievalAttemptStatus<DataType>? = null,
        var secondaryAttempt: RetrievalAttemptStatus<DataType>? = null
    )

    /**
     * Returns as soon as one attempt yields data, so the secondary function runs only after the
     * primary attempt fails, finds nothing or is skipped.
     */
    suspend fun retrieveHelper(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>,
        primaryAttemptFun: suspend (DataLayer, DataIdentifier<DataType>) -> RetrievalAttemptStatus<DataType>,
        secondaryAttemptFun: suspend (DataLayer, DataIdentifier<DataType>) -> RetrievalAttemptStatus<DataType>,
        cacheFirst: Boolean
    ): RetrievalContainer<DataType> {
        val primaryRetrieval = primaryAttemptFun(dataLayer, dataIdentifier)

        /**
         * Holds the primary attempt's error text for the final message; the Retrieved branch
         * returns early and never assigns it.
         */
        val localError = when (primaryRetrieval) {
            is RetrievalAttemptStatus.Retrieved -> {
                // The location follows from which source went first: a primary hit comes from the
                // cache when cacheFirst is true, and from persistence otherwise.
                val data = when (cacheFirst) {
                    true -> {
                        DataState.Loaded(
                            primaryRetrieval.data,
                            DataState.DataStoreLocations.CACHE
                        )
                    }
                    false -> {
                        DataState.Loaded(
                            primaryRetrieval.data,
                            DataState.DataStoreLocations.PERSISTENCE
                        )
                    }
                }

                // The secondary attempt is recorded as Skipped because it is never run.
                return RetrievalContainer(
                    data = data,
                    primaryAttempt = primaryRetrieval,
                    secondaryAttempt = RetrievalAttemptStatus.Skipped()
                )
            }
            is RetrievalAttemptStatus.Failure -> {
                // Uses a fixed text when the failure carries no error or the error's message is
                // null.
                primaryRetrieval.error?.localizedMessage ?: "Failed to retrieve data in first pass"
            }
            is RetrievalAttemptStatus.DataNotFound -> {
                // The not-found text names the source that was tried first.
                when (cacheFirst) {
                    true -> "no cache data found"
                    else -> "no persistence data found"
                }
            }
            else -> {
                "skipped"
            }
        }

        /**
         * Runs after any primary outcome other than Retrieved, including a Failure.
         */
        val secondaryRetrieval = secondaryAttemptFun(dataLayer, dataIdentifier)

        val persistError = when (secondaryRetrieval) {
            is RetrievalAttemptStatus.Retrieved -> {
                // A secondary hit comes from the other source: persistence under cache-first, the
                // cache otherwise.
                val data = when (cacheFirst) {
                    true -> DataState.Loaded(secondaryRetrieval.data, DataState.DataStoreLocations.PERSISTENCE)
                    false -> DataState.Loaded(secondaryRetrieval.data, DataState.DataStoreLocations.CACHE)
                }

                return RetrievalContainer(
                    data = data,
                    primaryAttempt = primaryRetrieval,
                    secondaryAttempt = secondaryRetrieval
                )
            }
            is RetrievalAttemptStatus.Failure -> {
                // Same fallback as the primary attempt, with a second-pass text.
                secondaryRetrieval.error?.localizedMessage ?: "Failed to retrieve data in second pass"
            }
            is RetrievalAttemptStatus.DataNotFound -> {
                when (cacheFirst) {
                    true -> {
                        "no persistence data found"
                    }
                    else -> {
                        "no cache data found"
                    }
                }
            }
            else -> {
                "skipped"
            }
        }

        /**
         * The labels follow the order of the attempts; for example, under cache-first, a cache
         * DataNotFound and a persistence Failure with no error give "unable to retrieve any data
         * [cache] no cache data found and [persist] Failed to retrieve data in second pass".
         */
        val policyMessage = when (cacheFirst) {
            true -> "unable to retrieve any data [cache] $localError and [persist] $persistError"
            else -> "unable to retrieve any data [persist] $localError and [cache] $persistError"
        }
        /**
         * Both attempt statuses are returned with the error so callers can tell a failure from a
         * plain miss.
         */
        return RetrievalContainer(
            DataState.LoadingError(
                DataLayerError(
                    storageError = Error(policyMessage)
                )
            ),
            primaryAttempt = primaryRetrieval,
            secondaryAttempt = secondaryRetrieval
        )
    }
}
