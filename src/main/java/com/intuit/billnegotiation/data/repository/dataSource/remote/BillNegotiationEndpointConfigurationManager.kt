/*
 * Supplies the endpoint id that the bill negotiation operations use as their Retrofit client name.
 * The application context and the feature-qualified reporter go straight to the shared base
 * manager.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote

import com.intuit.billnegotiation.di.BillNegotiationLoggingQualifier
import com.intuit.common.data.repository.datasource.remotedatasource.rest.AbstractBillersEndpointConfigurationManager
import com.intuit.common.logging.IBillerReporter
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class BillNegotiationEndpointConfigurationManager @Inject constructor(
    applicationContext: ApplicationContext,
    @BillNegotiationLoggingQualifier reporter: IBillerReporter
) : AbstractBillersEndpointConfigurationManager(applicationContext, reporter) {

    /**
     * Returns a fixed constant, so every call yields the same id.
     */
    override fun getEndpointId(): String {
        return "smpremium.service.billNegotiation"
    }
}
