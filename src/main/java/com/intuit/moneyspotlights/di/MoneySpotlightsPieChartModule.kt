/*
 * Binds the pie-chart use-case interfaces to their concrete classes in the app-wide Hilt singleton
 * component, so callers depend only on the interfaces. Two bindings supply the same type,
 * IGetPieChartEntryUseCase, so each carries its own qualifier, and an injection site must name one
 * of them to pick an implementation. The bindings add no scope of their own.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartThisMonthEntryUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.GetPieChartTotalSpendingEntryUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.PieChartEntryUseCaseFactory
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartEntryUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IPieChartEntryUseCaseFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsPieChartModule {

    @Binds
    fun bindGetPieChartDataUseCase(
        getPieChartDataUseCase: GetPieChartDataUseCase
    ): IGetPieChartDataUseCase

    @Binds
    @TotalSpendingPieEntryQualifier
    fun bindGetPieChartTotalSpendingEntryUseCase(
        getPieChartTotalSpendingEntryUseCase: GetPieChartTotalSpendingEntryUseCase
    ): IGetPieChartEntryUseCase

    @Binds
    @ThisMonthPieEntryQualifier
    fun bindGetPieChartThisMonthEntryUseCase(
        getPieChartThisMonthEntryUseCase: GetPieChartThisMonthEntryUseCase
    ): IGetPieChartEntryUseCase

    @Binds
    fun bindPieChartEntryUseCaseFactory(
        pieChartEntryUseCaseFactory: PieChartEntryUseCaseFactory
    ) : IPieChartEntryUseCaseFactory
}
