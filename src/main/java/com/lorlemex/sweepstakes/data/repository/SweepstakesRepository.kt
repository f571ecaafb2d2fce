/*
 * Reads the sweepstakes core data and the user's award amount, either from local storage or from
 * the network, running each call on the injected dispatcher. Every method reports a start event,
 * builds an operation, passes it to the shared SweepstakesRepositoryManager.dataRepository, casts
 * the result to the expected result type and unwraps its nested data payload. The two network
 * methods also report whether the REST call succeeded or failed. The class holds only the context
 * and dispatcher, so the four methods can be called in any order.
 */
package com.lorlemex.sweepstakes.data.repository

import android.content.Context
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.service.Log
import com.intuit.shared.model.SweepstakesEntity
import com.intuit.shared.model.UserAmountDetails
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesRepositoryManager
import com.lorlemex.sweepstakes.data.datalayer.operation.GetSweepstakesAmountOperation
import com.lorlemex.sweepstakes.data.datalayer.operation.GetSweepstakesDataOperation
import com.lorlemex.sweepstakes.data.datalayer.operation.RetrieveAmountDataOperation
import com.lorlemex.sweepstakes.data.datalayer.operation.RetrieveSweepstakesDataOperation
import com.lorlemex.util.TAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO and can be replaced, for example with a test
 * dispatcher, because every method runs its body inside withContext(dispatcher).
 */
class SweepstakesRepository(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ISweepstakesRepository {

    /*This method asynchronously returns the sweeptakes amount from the DB*/

    override suspend fun fetchSweepstakesAmountFromDB(): Int? = withContext(dispatcher) {
        // The event is reported before the lookup, so it counts attempts whether or not stored
        // data exists.
        Reporter.getInstance(context).reportEvent(Event("sweepstakesFetchAmountFromDB"))

        val operation = RetrieveAmountDataOperation(context)
        // The cast throws ClassCastException if perform returns anything other than a
        // DataOperationResult for this operation.
        val result = SweepstakesRepositoryManager.dataRepository
            .perform(operation) as DataOperationResult
        // The nullable cast yields null when either data level is missing, but still throws if a
        // non-null payload is not a UserAmountDetails.
        val data = result.data?.data as UserAmountDetails?
        Log.d(TAG, "Retrieve Amount  From DB = ${data?.userAwardAmount}")

        // Returns null when nothing is stored or the stored record has no amount.
        data?.userAwardAmount
    }

    /*This method fetches the sweepstakes amount from the network*/
    /*The amount from the network can be null*/
    override suspend fun fetchSweepstakesAmountFromNetwork(): Int? =
        withContext(dispatcher) {

            Reporter.getInstance(context)
                .reportEvent(Event("sweepstakesFetchAmountFromNetwork"))
            val operation = GetSweepstakesAmountOperation(context)
            // Network operations are expected to return a NetworkedOperationResult, which wraps
            // the data result alongside any REST error.
            val result = SweepstakesRepositoryManager.dataRepository
                .perform(operation) as NetworkedOperationResult
            val amount = result.dataOperationResult?.data?.data as UserAmountDetails?
            Log.d(TAG, "Get Sweepstakes Amount From Network = ${amount}")
            // Only restError decides which event is sent; the amount returned below is read
            // regardless, so a result can carry both an error and data.
            if (result.restError != null) {
                    // The message, code and network flag are attached as event properties.
                    Reporter.getInstance(context).reportEvent(
                        Event("sweepstakesFetchAmountRestCallError")
                            .addProp("errorMessage", result.restError?.message)
                            .addProp("error_code", result.restError?.code)
                            .addProp("isNetworkError", result.restError?.isNetwork)
                    )
            }
            else {
                Reporter.getInstance(context)
                    .reportEvent(Event("sweepstakesFetchAmountRestCallSuccess"))
            }

        (result.dataOperationResult?.data?.data as UserAmountDetails?)?.userAwardAmount
    }

    /*This method asynchronously returns the sweeptakes data from the DB*/
    override suspend fun fetchSweepstakesDataFromDB(): SweepstakesEntity? = withContext(dispatcher) {
        Reporter.getInstance(context).reportEvent(Event("sweepstakesFetchCoreDataFromDB"))
        val operation = RetrieveSweepstakesDataOperation(context)
        val result = SweepstakesRepositoryManager.dataRepository
            .perform(operation) as DataOperationResult
        // A missing payload at either level gives null, which callers receive unchanged.
        val data = result.data?.data as SweepstakesEntity?
        Log.d(TAG, "Get Sweepstakes Data From DB = ${data}")
        data
    }

    /*This method asynchronously returns the sweeptakes data from the network*/
    override suspend fun fetchSweepstakesDataFromNetwork(): SweepstakesEntity? = withContext(dispatcher) {
        Reporter.getInstance(context)
            .reportEvent(Event("sweepstakesFetchCoreDataFromNetwork"))

        val operation = GetSweepstakesDataOperation(context)
        val result = SweepstakesRepositoryManager.dataRepository
            .perform(operation) as NetworkedOperationResult
        // Same unwrapping as the amount path, but cast to SweepstakesEntity.
        val data = result.dataOperationResult?.data?.data as SweepstakesEntity?
        Log.d(TAG, "Get Sweepstakes Data From Network = ${data}")

        // Error and success events are mutually exclusive for each call, chosen only by whether
        // restError is set.
        if (result.restError != null) {
            Reporter.getInstance(context).reportEvent(
                Event("sweepstakesFetchCoreDataRestCallError")
                    .addProp("errorMessage", result.restError?.message ?: "")
                    .addProp("error_code", result.restError?.code)
                    .addProp("isNetworkError", result.restError?.isNetwork)
            )

        } else {
            Reporter.getInstance(context)
                .reportEvent(Event("sweepstakesFetchCoreDataRestCallSuccess"))
        }

        // The entity is returned even when restError is set, if a payload came back with it.
        data
    }

}
