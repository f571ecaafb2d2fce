/*
 * Maps the bar-chart use case interfaces, plus the general chart data-point use case, to their
 * implementations in the singleton component. Each interface may have only one unqualified binding
 * in the component, so binding any of these again in another installed module fails with a
 * duplicate-binding error when Dagger builds the graph.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.barChart.GetAxisLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.GetBarColorUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.GetLargestValueUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.GetValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetAxisLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarColorUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetLargestValueUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.GetDataPointUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsBarChartModule {

    /**
     * IGetDataPointUseCase comes from the general chart package rather than barChart, yet it is
     * bound here, so any class that needs it gets this one binding rather than one declared per
     * chart type.
     */
    @Binds
    fun bindGetDataPointUseCase(useCase: GetDataPointUseCase): IGetDataPointUseCase

    @Binds
    fun bindGetLargestValueUseCase(useCase: GetLargestValueUseCase): IGetLargestValueUseCase

    @Binds
    fun bindGetValueLabelUseCase(useCase: GetValueLabelUseCase): IGetValueLabelUseCase

    @Binds
    fun bindGetAxisLabelUseCase(useCase: GetAxisLabelUseCase): IGetAxisLabelUseCase

    @Binds
    fun bindGetBarChartDataUseCase(useCase: GetBarChartDataUseCase): IGetBarChartDataUseCase

    @Binds
    fun bindGetBarColorUseCase(useCase: GetBarColorUseCase): IGetBarColorUseCase
}
