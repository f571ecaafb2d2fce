package com.lorlemex.stories.di

import javax.inject.Qualifier

/**
 *
 * Qualifier for bindings.
 * Tells the mock data source binding apart from the remote data source
 *
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class StoriesMockDataSource
