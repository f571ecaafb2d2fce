/*
 * Qualifier for the injected request path String, which NetworkModule provides as "negotiate".
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationRequestTypePathQualifier
