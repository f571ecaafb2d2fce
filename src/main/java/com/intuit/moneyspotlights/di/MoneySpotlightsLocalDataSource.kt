/*
 * Qualifier that selects the local IMoneySpotlightsDatasource among the implementations bound to
 * that interface.
 */
package com.intuit.moneyspotlights.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MoneySpotlightsLocalDataSource
