/*
 * Qualifier that picks the total-spending binding among the two IGetPieChartEntryUseCase bindings.
 */
package com.intuit.moneyspotlights.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TotalSpendingPieEntryQualifier
