/*
 * Dagger qualifier that separates one binding from others of the same type; kept in bytecode only.
 */
package com.intuit.moneyspotlights.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MoneySpotlightsRemoteDataSource
