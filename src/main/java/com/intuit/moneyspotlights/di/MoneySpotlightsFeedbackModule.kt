/*
 * Binds IFormatFeedbackDataUseCase to FormatFeedbackDataUseCase in the singleton component, so any
 * class that injects the interface gets the implementation Dagger constructs. This is the only
 * binding in this module.
 */
package com.intuit.moneyspotlights.di

import com.intuit.moneyspotlights.domain.usecase.feedback.FormatFeedbackDataUseCase
import com.intuit.moneyspotlights.domain.usecase.feedback.IFormatFeedbackDataUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface MoneySpotlightsFeedbackModule {

    @Binds
    fun bindFormatFeedbackDataUseCase(formatFeedbackDataUseCase: FormatFeedbackDataUseCase): IFormatFeedbackDataUseCase
}
