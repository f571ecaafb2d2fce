/*
 * Supplies a fake CustomerJourney after a one-second pause, shaped by four mutable properties set
 * on the instance beforehand; authId is ignored. A journey is first built from landingStatus, then
 * each true boolean flag replaces it in turn, so the last true one among mockNewUser,
 * mockWaitlistOn and frontdoorError decides the result.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.test

import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourneyState
import com.lorlemex.mintlive.customerJourney.data.model.Engagement
import com.lorlemex.mintlive.customerJourney.data.model.Status
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource
import com.lorlemex.mintlive.frontdoor.data.model.LandingStatus
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult
import javax.inject.Inject
import kotlinx.coroutines.delay

class CustomerJourneyDataSourceTestImpl @Inject constructor() :
    CustomerJourneyDataSource {

    /**
     * Read on every call, so changing it between calls changes the next journey returned.
     */
    var landingStatus: LandingStatus? = null
    var mockNewUser: Boolean = false
    var mockWaitlistOn: Boolean = false
    var frontdoorError: Boolean = false

    override suspend fun getCustomerJourney(authId: String): OperationResult<CustomerJourney> {
        // Suspends for 1000 ms so callers see a loading interval; cancelling the coroutine here
        // ends the call before any journey is built.
        delay(1000)
        // When landingStatus is null or not mapped below, customerJourneyState is UNKNOWN and both
        // appointmentDateTime and engagement are null.
        var journey = CustomerJourney(
            firstName = "Tester",
            customerJourneyState = when (landingStatus) {
                // ERROR maps to UNVERIFIED_ENGAGEMENT_EXISTS rather than UNKNOWN, and gets no
                // appointment date or engagement.
                LandingStatus.ERROR -> CustomerJourneyState.UNVERIFIED_ENGAGEMENT_EXISTS
                LandingStatus.ACTIVE_APPOINTMENT -> CustomerJourneyState.APPOINTMENT_SCHEDULED
                LandingStatus.POST_FIRST_APPOINTMENT_NO_CHAT,
                LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT -> CustomerJourneyState.POST_APPOINTMENT
                else -> CustomerJourneyState.UNKNOWN
            },
            appointmentDateTime = when (landingStatus) {
                // The same three statuses that get an engagement also get this fixed timestamp,
                // matching the engagement's own appointmentDateTime.
                LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT,
                LandingStatus.POST_FIRST_APPOINTMENT_NO_CHAT,
                LandingStatus.ACTIVE_APPOINTMENT
                -> "2022-02-18T22:10:00Z"
                else -> null
            },
            engagement = when (landingStatus) {
                LandingStatus.ACTIVE_APPOINTMENT,
                LandingStatus.POST_FIRST_APPOINTMENT_NO_CHAT,
                LandingStatus.POST_FIRST_APPOINTMENT_WITH_CHAT
                -> Engagement(
                    id = "cto:0f017c4e-e73c-4962-abe5-9c256e305573",
                    status = Status.IN_PROGRESS,
                    appointmentDateTime = "2022-02-18T22:10:00Z"
                )
                else -> null
            }
        )
        // Replaces the whole journey and drops any date or engagement: with ACTIVE_APPOINTMENT and
        // mockNewUser true, the result is FRONTDOOR_SCHEDULE with the other constructor arguments
        // left at their defaults.
        if (mockNewUser) journey = CustomerJourney(
            firstName = "Tester",
            customerJourneyState = CustomerJourneyState.FRONTDOOR_SCHEDULE
        )
        // Checked after mockNewUser, so when both are true the waitlist state wins.
        if (mockWaitlistOn) journey = CustomerJourney(
            firstName = "Tester",
            customerJourneyState = CustomerJourneyState.FRONTDOOR_WAITLIST
        )
        // This is still returned as a success. The only error sign is the UNKNOWN customerJourneyState.
        if (frontdoorError) journey = CustomerJourney(
            firstName="Tester",
            customerJourneyState = CustomerJourneyState.UNKNOWN
        )
        // No path in this method builds a failure result.
        return OperationResult.success(journey)
    }
}
