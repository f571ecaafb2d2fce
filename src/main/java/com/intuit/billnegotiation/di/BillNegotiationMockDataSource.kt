/*
 * Qualifier selecting the mock IBillersDataSource, sharing the mock class's simple name.
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationMockDataSource
