/*
 * Qualifier that marks the money spotlights IMintFeature binding. Binary retention is enough
 * because Dagger reads it at compile time.
 */
package com.intuit.moneyspotlights.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MoneySpotlightsFeatureQualifier
