/*
 * Maps the two bar-compare use case interfaces, one for the data and one for the label appearance,
 * to their concrete classes in the singleton component. Dagger constructs each implementation
 * itself, so a change to either class's injected constructor needs no edit in this module.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barCompare.GetBarCompareLabelAppearanceUseCase
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces.IGetBarCompareLabelAppearanceUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsBarCompareModule {

    @Binds
    fun bindGetBarCompareDataUseCase(useCase: GetBarCompareDataUseCase): IGetBarCompareDataUseCase

    @Binds
    fun bindGetLabelAppearanceUseCase(useCase: GetBarCompareLabelAppearanceUseCase): IGetBarCompareLabelAppearanceUseCase
}
