/*
 * Loads the customer journey through the repository and republishes it as several derived LiveData
 * streams. A single MutableLiveData held in the companion object is the shared source:
 * fetchCustomerJourney() and clearData() post into it, and each getter returns a
 * Transformations.map view of it. So every instance and every observer sees the same latest
 * journey. Mapped values are computed only while a view has an active observer.
 */
package com.lorlemex.mintlive.customerJourney.domain.usecase

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourneyState
import com.lorlemex.mintlive.customerJourney.data.repository.CustomerJourneyRepository
import com.lorlemex.mintlive.customerJourney.domain.util.CustomerJourneyUtil
import com.lorlemex.mintlive.frontdoor.data.model.FrontdoorStatus
import com.lorlemex.shared.appshell.ext.LoggingHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CustomerJourneyDataBridgeImpl @Inject constructor(
    private val repository: CustomerJourneyRepository,
    @ApplicationContext private val context: Context
) : CustomerJourneyDataBridge {

    companion object {
        /**
         * Held at companion level, so the value outlives any one bridge instance and can be reset
         * through clearData() without an instance.
         */
        private var customerJourney: MutableLiveData<CustomerJourney> = MutableLiveData()

        /**
         * Posts a journey with UNKNOWN state and null for the other two arguments. The frontdoor
         * view maps it to ERROR.
         */
        fun clearData() {
            customerJourney.apply {
                postValue(
                    CustomerJourney(
                        null,
                        CustomerJourneyState.UNKNOWN,
                        null
                    )
                )
            }
        }
    }

    private val _engagementId: LiveData<String> =
        Transformations.map(customerJourney) { journey -> journey?.engagement?.id }

    private val _appointmentDateTime: LiveData<String> =
        Transformations.map(customerJourney) { journey -> journey?.appointmentDateTime }

    /**
     * Only the two frontdoor states get a status of their own. A null journey or null state, as
     * after a fetch that returned null, maps to ERROR, as does UNKNOWN. Every other state maps to
     * NONE.
     */
    private val _frontdoorStatus: LiveData<FrontdoorStatus> =
        Transformations.map(customerJourney) { journey ->
            when (journey?.customerJourneyState) {
                null,
                CustomerJourneyState.UNKNOWN -> FrontdoorStatus.ERROR
                CustomerJourneyState.FRONTDOOR_SCHEDULE -> FrontdoorStatus.SCHEDULING
                CustomerJourneyState.FRONTDOOR_WAITLIST -> FrontdoorStatus.WAITLIST
                else -> FrontdoorStatus.NONE
            }
        }

    private val _landingDetails: LiveData<CustomerJourneyDataBridge.LandingDetails> =
        Transformations.map(customerJourney) { journey ->
            CustomerJourneyDataBridge.LandingDetails(
                customerJourneyState = journey?.customerJourneyState,
                name = journey?.firstName,
                appointmentDateTime = journey?.appointmentDateTime
            )
        }

    override fun getEngagementId(): LiveData<String> {
        return _engagementId
    }

    override fun getLandingDetails(): LiveData<CustomerJourneyDataBridge.LandingDetails> {
        return _landingDetails
    }

    override fun getFrontdoorStatus(): LiveData<FrontdoorStatus> {
        return _frontdoorStatus
    }

    override fun getAppointmentDateTime(): LiveData<String> {
        return _appointmentDateTime
    }

    /**
     * Reads the auth id, waits for the repository, logs only whether the result was null, then
     * posts the result. A null result is posted too, which makes every mapped view emit its
     * null-derived value.
     */
    override suspend fun fetchCustomerJourney() {
        val authId = CustomerJourneyUtil.authId
        val currentCustomerJourney = repository.getCustomerJourney(authId)
        LoggingHelper.appShellLogInfo(
            context,
            "mint_live_fetched_customer_journey",
            mapOf("isNull" to (currentCustomerJourney == null).toString())
        )
        // postValue makes this callable off the main thread. If several posts land before
        // dispatch, observers see only the last one.
        customerJourney.postValue(currentCustomerJourney)
    }
}
