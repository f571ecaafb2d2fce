/*
 * Qualifier selecting the IBillerReporter binding backed by BillNegotiationReporter.
 */
package com.intuit.billnegotiation.di

import kotlin.annotation.AnnotationRetention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BillNegotiationLoggingQualifier
