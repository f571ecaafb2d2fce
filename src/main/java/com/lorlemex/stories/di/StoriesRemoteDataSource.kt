package com.lorlemex.stories.di

import javax.inject.Qualifier

/**
 *
 * Qualifier for bindings.
 * Tells the remote data source binding apart from the mock data source
 *
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class StoriesRemoteDataSource
