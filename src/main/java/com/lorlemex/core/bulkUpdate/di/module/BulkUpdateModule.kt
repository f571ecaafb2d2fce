/*
 * Provides TagDao by calling its getInstance on every injection, because the provider method
 * carries no scope.
 */
package com.lorlemex.core.bulkUpdate.di.module

import com.lorlemex.data.mm.dao.TagDao

import dagger.Provides
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class BulkUpdateModule {
    @Provides
    fun provideTagDao(): TagDao = TagDao.getInstance()

}
