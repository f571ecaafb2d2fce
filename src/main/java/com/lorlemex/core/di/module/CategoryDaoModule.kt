/*
 * Hilt module in the singleton component that supplies CategoryDao through its getInstance
 * factory; the binding itself is unscoped.
 */
package com.lorlemex.core.di.module

import com.lorlemex.data.mm.dao.CategoryDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class CategoryDaoModule {
    @Provides
    fun provideCategoryDao(): CategoryDao {
        return CategoryDao.getInstance()
    }
}
