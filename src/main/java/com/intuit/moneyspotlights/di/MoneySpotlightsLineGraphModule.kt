/*
 * Maps the four line-graph use case interfaces, covering color, data, Y-axis maximum and the
 * highlighted Y-value label, to their concrete classes in the singleton component. Callers depend
 * only on the interfaces, so swapping an implementation means changing the parameter type of its
 * @Binds method here. The concrete class must stay injectable for Dagger to construct it.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphColorUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphDataUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphHighlightedYValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.GetLineGraphYAxisMaxUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphColorUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphDataUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphHighlightedYValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphYAxisMaxUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsLineGraphModule {
    @Binds
    fun bindGetLineGraphColorUseCase(useCase: GetLineGraphColorUseCase): IGetLineGraphColorUseCase

    @Binds
    fun bindGetLineGraphDataUseCase(useCase: GetLineGraphDataUseCase): IGetLineGraphDataUseCase

    @Binds
    fun bindGetLineGraphYAxisMax(useCase: GetLineGraphYAxisMaxUseCase): IGetLineGraphYAxisMaxUseCase

    @Binds
    fun bindGetLineGraphHighlightedYValueLabelUseCase(usecase: GetLineGraphHighlightedYValueLabelUseCase): IGetLineGraphHighlightedYValueLabelUseCase
}
