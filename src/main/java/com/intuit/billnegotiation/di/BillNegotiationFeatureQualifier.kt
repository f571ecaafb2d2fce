/*
 * Qualifier marking the IMintFeature binding for bill negotiation, kept in bytecode.
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationFeatureQualifier
