/*
 * Qualifier that selects the weekly insights-to-story-data use case binding.
 */
package com.lorlemex.stories.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WeeklyStoryToDataUseCase
