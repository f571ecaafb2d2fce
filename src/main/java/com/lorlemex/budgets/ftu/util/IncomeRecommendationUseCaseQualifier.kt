/*
 * Qualifier marking which binding of the income recommendation use case to inject.
 */
package com.lorlemex.budgets.ftu.util

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IncomeRecommendationUseCaseQualifier
