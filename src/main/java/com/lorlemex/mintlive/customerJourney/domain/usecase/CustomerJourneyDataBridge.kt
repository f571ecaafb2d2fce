/*
 * Contract for loading the customer journey and exposing slices of it as observable LiveData
 * streams for the UI.
 */
package com.lorlemex.mintlive.customerJourney.domain.usecase

import androidx.lifecycle.LiveData

import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourneyState
import com.lorlemex.mintlive.frontdoor.data.model.FrontdoorStatus

interface CustomerJourneyDataBridge {

    suspend fun fetchCustomerJourney()
    fun getEngagementId(): LiveData<String>
    fun getLandingDetails(): LiveData<LandingDetails>
    fun getFrontdoorStatus(): LiveData<FrontdoorStatus>
    fun getAppointmentDateTime(): LiveData<String>

    /**
     * The default state applies only when a caller leaves the argument out. An explicit null stays
     * null.
     */
    data class LandingDetails(
        val customerJourneyState: CustomerJourneyState? = CustomerJourneyState.UNVERIFIED_ENGAGEMENT_EXISTS,
        val name: String?,
        val appointmentDateTime: String?
    )
}
