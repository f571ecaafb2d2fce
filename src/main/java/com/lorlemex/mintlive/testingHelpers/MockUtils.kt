/*
 * Holds process-wide mock switches and canned values that other code reads to decide whether to
 * use local mock data and which landing, waitlist, customer and error state to present. Reads are
 * public, while every setter is marked as visible only for tests. Tests set the flags, and
 * clearMocks resets only some of them.
 */
package com.lorlemex.mintlive.testingHelpers

import androidx.annotation.VisibleForTesting
import com.lorlemex.mintlive.frontdoor.data.model.LandingStatus

/**
 * Singleton that tracks to see if the app should use locally generated mock data.
 */
object MockUtils {

    /**
     * These are plain fields in a singleton, so their values last for the whole process and are
     * shared by every reader.
     */
    private var shouldMockMintLiveSvc = false
    private var shouldMockHabitsSvc = false
    /**
     * This matches the default that setLandingStatus uses when it is called with no argument.
     */
    private var landingStatus: LandingStatus = LandingStatus.ACTIVE_APPOINTMENT
    private var isWaitlistOn = false
    private var isNewCustomer = false
    private var isErrorState = false

    /**
     * This property is read-only, so setMintLiveMockEnabled is its only writer.
     */
    val mintLiveMockEnabled: Boolean
        get() = shouldMockMintLiveSvc

    /**
     * Unlike mintLiveMockEnabled, this is a var whose setter is restricted to tests.
     */
    var habitsMockEnabled: Boolean
        get() = shouldMockHabitsSvc
        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        set(value) {
            shouldMockHabitsSvc = value
        }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setMintLiveMockEnabled(isEnabled: Boolean) {
        shouldMockMintLiveSvc = isEnabled
    }

    fun getWaitlistOn(): Boolean {
        return isWaitlistOn
    }

    fun getLandingStatus(): LandingStatus {
        return landingStatus
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setLandingStatus(landingStatus: LandingStatus = LandingStatus.ACTIVE_APPOINTMENT) {
        MockUtils.landingStatus = landingStatus
    }

    fun getIsNewCustomer(): Boolean {
        return isNewCustomer
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setNewCustomer(newCustomer: Boolean) {
        isNewCustomer = newCustomer
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setWaitlistOn(waitlistOn: Boolean) {
        isWaitlistOn = waitlistOn
    }

    fun getIsErrorState(): Boolean {
        return isErrorState
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun setIsErrorState(errorState: Boolean) {
        isErrorState = errorState
    }

    /**
     * Clear out the habits, waitlist, new customer and error state mocks.
     */
    fun clearMocks() {
        // The mint live mock flag and the landing status are not reset here, so they keep their
        // values until they are set explicitly.
        shouldMockHabitsSvc = false
        isWaitlistOn = false
        isNewCustomer = false
        isErrorState = false
    }
}
