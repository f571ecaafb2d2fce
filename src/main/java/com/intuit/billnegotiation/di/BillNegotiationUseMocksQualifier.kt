/*
 * Qualifier for the injected use-mocks Boolean, which UseMocksModule provides as false.
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationUseMocksQualifier
