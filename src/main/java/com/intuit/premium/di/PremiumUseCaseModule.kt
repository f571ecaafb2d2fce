/*
 * Hilt bindings in the singleton component that resolve each use-case interface to its concrete
 * class, so consumers depend only on IGetCarouselDataUseCase or IGetCtaTextUseCase.
 */
package com.intuit.premium.di

import com.intuit.premium.domain.usecase.GetCarouselDataUseCase
import com.intuit.premium.domain.usecase.GetCtaTextUseCase
import com.intuit.premium.domain.usecase.IGetCarouselDataUseCase
import com.intuit.premium.domain.usecase.IGetCtaTextUseCase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface PremiumUseCaseModule {

    /**
     * These bindings carry no scope annotation, so each injection gets its own instance.
     */
    @Binds
    fun bindGetCarouselDataUseCase(
        useCase: GetCarouselDataUseCase
    ): IGetCarouselDataUseCase

    @Binds
    fun bindGetCtaTextUseCase(
        useCase: GetCtaTextUseCase
    ): IGetCtaTextUseCase
}
