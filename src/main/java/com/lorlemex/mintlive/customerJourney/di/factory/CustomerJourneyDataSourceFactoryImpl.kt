/*
 * Chooses which customer journey data source callers receive, based on the mock flag in MockUtils.
 * Both candidates are injected up front under separate qualifiers. create() picks one on every
 * call, so the choice follows the flag's current value rather than its value at construction. When
 * mocking is on, the test source is reconfigured from MockUtils before it is returned.
 */
package com.lorlemex.mintlive.customerJourney.di.factory

import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.CustomerJourneyDataSource
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.service.test.CustomerJourneyDataSourceTestImpl
import com.lorlemex.mintlive.customerJourney.di.annotation.CustomerJourneyDataSourceQualifier
import com.lorlemex.mintlive.customerJourney.di.annotation.CustomerJourneyDataSourceTestQualifier
import com.lorlemex.mintlive.testingHelpers.MockUtils

import javax.inject.Inject

class CustomerJourneyDataSourceFactoryImpl @Inject constructor(
    @CustomerJourneyDataSourceQualifier private val customerJourneyDataSource: CustomerJourneyDataSource,
    @CustomerJourneyDataSourceTestQualifier private val customerJourneyDataSourceTest: CustomerJourneyDataSource,
    private val mockUtils: MockUtils
) : CustomerJourneyDataSourceFactory {

    override fun create(): CustomerJourneyDataSource {

        return if (mockUtils.mintLiveMockEnabled) {
            (customerJourneyDataSourceTest as CustomerJourneyDataSourceTestImpl).apply {
                landingStatus = mockUtils.getLandingStatus()
                mockNewUser = mockUtils.getIsNewCustomer()
                mockWaitlistOn = mockUtils.getWaitlistOn()
                frontdoorError = mockUtils.getIsErrorState()
            }
        } else {
            customerJourneyDataSource
        }
    }
}
