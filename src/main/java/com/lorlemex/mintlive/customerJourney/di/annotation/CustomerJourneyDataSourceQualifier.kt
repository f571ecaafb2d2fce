/*
 * Qualifier annotation that tells apart injected bindings of the same type; BINARY retention keeps
 * it in class files.
 */
package com.lorlemex.mintlive.customerJourney.di.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CustomerJourneyDataSourceQualifier
