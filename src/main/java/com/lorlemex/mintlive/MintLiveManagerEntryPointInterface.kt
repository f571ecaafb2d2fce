/*
 * Lets code outside Hilt-injected classes fetch the singleton-scoped CustomerJourneyDataBridge
 * from the application component.
 */
package com.lorlemex.mintlive

import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MintLiveManagerEntryPointInterface {
    fun engagementDataBridge(): CustomerJourneyDataBridge
}
