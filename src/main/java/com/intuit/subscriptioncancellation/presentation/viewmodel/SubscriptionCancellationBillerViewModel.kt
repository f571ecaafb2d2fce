/*
 * Loads the user's billers for the cancellation screens and publishes them through one LiveData.
 * getSubscriptions launches a coroutine on the injected dispatcher, emits loading, then success or
 * an error string, and returns the LiveData at once, so observers receive values asynchronously.
 * updateCachedBillers writes one biller into the repository cache and falls back to a full
 * uncached reload when that fails. Both paths check the feature flag first.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.service.Log
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationFeatureQualifier
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationRepositoryQualifier
import com.lorlemex.data.OperationResult
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.feature.IMintFeature
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionCancellationBillerViewModel @Inject constructor(
    @SubscriptionCancellationFeatureQualifier val feature: IMintFeature,
    @SubscriptionCancellationRepositoryQualifier private val subscriptionsRepository: IBillersRepository,
    private val applicationConfigModel: ApplicationConfigModel,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseSubscriptionCancellationViewModel(feature) {

    /**
     * True when the user has either subscription tier.
     */
    fun isPremiumUser() = applicationConfigModel.isUserSubscribedToTierOne() || applicationConfigModel.isUserSubscribedToTierTwo()

    private val billersResponseMutableLiveData: MutableLiveData<OperationResult<BillersResponse>> = MutableLiveData()
    /**
     * Read-only view of the mutable holder; every getSubscriptions call returns this same
     * instance, so repeated calls feed one stream.
     */
    private val billersResponseLiveData: LiveData<OperationResult<BillersResponse>> = billersResponseMutableLiveData

    fun getSubscriptions(skipCache: Boolean = false): LiveData<OperationResult<BillersResponse>> {
        viewModelScope.launch(dispatcher) {
            if (isEnabled()) {
                // Uses postValue rather than setValue because this runs off the main thread on the
                // dispatcher.
                billersResponseMutableLiveData.postValue(OperationResult.loading())

                subscriptionsRepository.getBillers(skipCache)
                    ?.provideResult({ failureMessage ->
                        Log.d("subsCancellation", "subscriptionsRepository.getBillers() failure, $failureMessage")
                        billersResponseMutableLiveData.postValue(OperationResult.error(failureMessage))
                    }) { result ->
                        Log.d("subsCancellation", "subscriptionsRepository.getBillers() success, $result")
                        // A successful call with no body is still reported as an error, so
                        // observers never receive a success without data.
                        if (result == null) {
                            billersResponseMutableLiveData.postValue(OperationResult.error("SubscriptionCancellationBillersDataNotFound"))
                        } else {
                            billersResponseMutableLiveData.postValue(OperationResult.success(result))
                        }
                    }
            } else {
                // A disabled feature yields an error result rather than no emission.
                billersResponseMutableLiveData.postValue(OperationResult.error("SubscriptionCancellationFeatureDisabled"))
            }
        }
        return billersResponseLiveData
    }

    fun updateCachedBillers(updatedBiller: Biller?) {
        if (feature.isEnabled()) {
            viewModelScope.launch(dispatcher) {
                // A false return means the cache could not be updated in place, so the list is
                // refetched bypassing the cache; that refetch posts to the same LiveData.
                if (!subscriptionsRepository.updateCachedBiller(updatedBiller))
                    getSubscriptions(skipCache = true)
            }
        }
    }
}
