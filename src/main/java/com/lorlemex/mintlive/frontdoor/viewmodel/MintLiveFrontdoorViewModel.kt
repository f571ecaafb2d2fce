/*
 * Drives the front door screen: fetchCustomerJourney asks the bridge to load the journey in
 * viewModelScope and then raises isDataReady, getFrontdoorStatus hands out the bridge's status
 * LiveData, and clearIsDataReady lowers the flag again before a later fetch.
 */
package com.lorlemex.mintlive.frontdoor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge
import com.lorlemex.mintlive.frontdoor.data.model.FrontdoorStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MintLiveFrontdoorViewModel @Inject constructor(
    private val customerJourneyDataBridge: CustomerJourneyDataBridge
) : ViewModel() {

    /**
     * Plain field, not observable, so callers have to poll it.
     */
    var isDataReady: Boolean = false

    fun fetchCustomerJourney() {
        viewModelScope.launch {
            customerJourneyDataBridge.fetchCustomerJourney()
            // Set inside the coroutine, only after the bridge call has returned.
            isDataReady = true
        }
    }

    fun getFrontdoorStatus(): LiveData<FrontdoorStatus> {
        return customerJourneyDataBridge.getFrontdoorStatus()
    }

    fun clearIsDataReady() {
        isDataReady = false
    }
}
