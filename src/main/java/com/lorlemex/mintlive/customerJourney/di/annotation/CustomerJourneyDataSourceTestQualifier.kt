/*
 * A second qualifier with the same BINARY retention, so the injector can tell its bindings apart
 * from those marked by the other one.
 */
package com.lorlemex.mintlive.customerJourney.di.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CustomerJourneyDataSourceTestQualifier
