/*
 * Provides plain values to the singleton graph: the PaymentErrorUtils object and two qualified
 * Strings.
 */
package com.intuit.billnegotiation.di

import com.intuit.billnegotiation.utils.PaymentErrorUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * PaymentErrorUtils is a Kotlin object, so its single instance is returned.
     */
    @Provides
    fun providePaymentErrorUtils(): PaymentErrorUtils = PaymentErrorUtils

    /**
     * Both providers return String, so only their qualifiers keep the two bindings apart.
     */
    @BillNegotiationServiceRequestTypeQualifier
    @Provides
    fun provideBillNegotiationFeature(): String = "negotiation"

    @BillNegotiationRequestTypePathQualifier
    @Provides
    fun provideBillNegotiationRequestPath(): String = "negotiate"
}
