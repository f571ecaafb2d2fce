/*
 * Qualifier that marks the weekly experiment manager provided in StoryModules.
 */
package com.lorlemex.stories.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WeeklyStoryExperimentManagerQualifier
