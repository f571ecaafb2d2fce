/*
 * Maps each bubble-chart use case interface to its concrete class in the singleton component, so
 * code that asks for an interface receives that implementation. These @Binds methods are only
 * declarations: Dagger generates the wiring and constructs each implementation itself, which
 * requires every concrete class to be injectable.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetBubbleTextColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.GetTopHalfValuesUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleTextColorUseCase
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightBubbleChartModule {

    @Binds
    fun bindGetBubbleChartDataUseCase(useCase: GetBubbleChartDataUseCase): IGetBubbleChartDataUseCase

    @Binds
    fun bindGetBubbleLabelUseCase(useCase: GetBubbleLabelUseCase): IGetBubbleLabelUseCase

    @Binds
    fun bindGetBubbleColorUseCase(useCase: GetBubbleColorUseCase): IGetBubbleColorUseCase

    @Binds
    fun bindGetBubbleTextColorUseCase(useCase: GetBubbleTextColorUseCase): IGetBubbleTextColorUseCase

    @Binds
    fun bindGetTopHalfValuesUseCase(useCase: GetTopHalfValuesUseCase): IGetTopHalfValuesUseCase
}
