/*
 * Binds ICategoryDataSource to CategoryRestService in the singleton component, so category data
 * requested through the interface comes from that REST service class.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.datasource.ICategoryDataSource
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.rest.CategoryRestService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface CategoryDataSourceModule {
    @Binds
    fun bindCategoryDataSource(categoryRestService: CategoryRestService): ICategoryDataSource
}
