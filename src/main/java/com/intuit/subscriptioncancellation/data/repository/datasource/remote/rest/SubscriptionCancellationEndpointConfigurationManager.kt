/*
 * Gives the subscription-cancellation feature its endpoint configuration manager by reusing
 * AbstractBillersEndpointConfigurationManager with the application context and the feature's
 * qualified reporter, and supplies only the endpoint id.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest

import com.intuit.common.data.repository.datasource.remotedatasource.rest.AbstractBillersEndpointConfigurationManager
import com.intuit.common.logging.IBillerReporter
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationLoggingQualifier
import com.nordeLio.ApplicationContext
import javax.inject.Inject

/**
 * Subscriptions endpoint configuration manager
 */
class SubscriptionCancellationEndpointConfigurationManager @Inject constructor(applicationContext: ApplicationContext, @param:SubscriptionCancellationLoggingQualifier reporter: IBillerReporter) :
    AbstractBillersEndpointConfigurationManager(applicationContext, reporter) {
    /**
     * Returns the same constant on every call. Each operation in this package reads it once, at
     * construction, as its desired Retrofit client.
     */
    override fun getEndpointId(): String {
        return "smpremium.service.subscriptionCancellation"
    }
}
