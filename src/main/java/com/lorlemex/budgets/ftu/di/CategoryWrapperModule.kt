/*
 * Binds ICategoryDao to CategoryDaoWrapper in the singleton component, so anything injecting the
 * ICategoryDao interface receives the wrapper class.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryDaoWrapper
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.ICategoryDao
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface CategoryWrapperModule {
    @Binds
    fun bindCategoryDaoWrapper(categoryDaoWrapper: CategoryDaoWrapper): ICategoryDao
}
