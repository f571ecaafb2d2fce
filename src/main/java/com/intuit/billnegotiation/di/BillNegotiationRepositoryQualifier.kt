/*
 * Qualifier selecting BillNegotiationRepository when an IBillersRepository is injected.
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationRepositoryQualifier
