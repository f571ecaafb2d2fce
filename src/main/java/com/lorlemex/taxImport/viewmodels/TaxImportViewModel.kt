/*
 * Runs two tax-import network operations through the data layer and publishes their outcomes to
 * observers as LiveData booleans. postConsent posts true only when the response has no GraphQL
 * error, has a payload, and that payload reports success. Each failure path first reports a
 * TaxImportError-PostConsent event that names the error kind where it is recognized, then posts
 * false. fetchTaxReturns posts whether any payload came back. Both use postValue, so they can be
 * called off the main thread, and observers receive the value later on the main thread.
 */
package com.lorlemex.taxImport.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.model.TaxImportResult
import com.intuit.shared.operations.PostTaxImportConsentsOperation
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class TaxImportViewModel(
    private val dataRepository: DataLayer,
    val reporter: Reporter

) : ViewModel() {
    private val mutablePostConsentStatus = MutableLiveData<Boolean>()
    val postConsentStatus: LiveData<Boolean> = mutablePostConsentStatus

    private val taxReturnCallFinishedSuccessMutable = MutableLiveData<Boolean>()

    val taxReturnCallFinishedSuccess: LiveData<Boolean> = taxReturnCallFinishedSuccessMutable

    suspend fun postConsent(postConsentOperation: PostTaxImportConsentsOperation) {
        // This assumes perform returns a NetworkedOperationResult; any other result type throws
        // ClassCastException.
        val response = dataRepository.perform(postConsentOperation) as NetworkedOperationResult
        if (response.graphQLError == null && response.networkResponse != null) {
            // The payload must be a TaxImportResult, or the cast throws; the value of its
            // isSuccessful call is posted directly.
            mutablePostConsentStatus.postValue(
                (response.networkResponse as TaxImportResult?)?.isSuccessful() ?: false
            )
        } else {
            if (response.graphQLError != null) {
                val responseType = response.graphQLError

                // Each error subtype is tested separately. An error matching none of these four
                // tests sends no event but still leads to false being posted.
                if (responseType is GraphQLError.GraphQLErrorList) {
                    reporter.reportEvent(
                        Event("TaxImportError-PostConsent").addProp(
                            "errorMessage",
                            "GraphQl errors: ${
                                (response.graphQLError as? GraphQLError.GraphQLErrorList)?.errors?.firstOrNull()?.message()
                            }"
                        )
                    )
                }

                if (responseType is GraphQLError.ApolloClientNotProvided) {
                    reporter.reportEvent(
                        Event("TaxImportError-PostConsent").addProp(
                            "errorMessage",
                            "apollo client not provided"
                        )
                    )
                }

                if (responseType is GraphQLError.GraphQLApolloException) {
                    reporter.reportEvent(
                        Event("TaxImportError-PostConsent").addProp(
                            "errorMessage",
                            "apollo exception: ${
                                (response.graphQLError as? GraphQLError.GraphQLApolloException)?.exception?.message
                            }"
                        )
                    )
                }

                if (responseType is GraphQLError.NoResponseData) {
                    reporter.reportEvent(
                        Event("TaxImportError-PostConsent").addProp(
                            "errorMessage",
                            "no response data"
                        )
                    )
                }
            } else if (response.networkResponse == null) {
                // Reached only when there is no GraphQL error and also no payload.
                reporter.reportEvent(
                    Event("TaxImportError-PostConsent").addProp(
                        "errorMessage",
                        "null response object"
                    )
                )
            }
            // Posted on every failure path, after any event has been reported.
            mutablePostConsentStatus.postValue(false)
        }
    }

    suspend fun fetchTaxReturns(
        refreshTaxReturnsDataOperation: RefreshTaxReturnsDataOperation
    ) {
        val response =
            dataRepository.perform(refreshTaxReturnsDataOperation) as NetworkedOperationResult

        // Success here means only that a payload came back; GraphQL errors are not checked.
        taxReturnCallFinishedSuccessMutable.postValue(response.networkResponse != null)
    }
}
