/*
 * Binds the Ftu and category repository interfaces to their implementations. Through its includes
 * it gathers the data source, category DAO, data layer, logging, analytics, Splunk and feature
 * modules that those repositories draw from.
 */
package com.lorlemex.budgets.ftu.di

import com.lorlemex.budgets.ftu.data.repository.CategoryRepository
import com.lorlemex.budgets.ftu.data.repository.FtuRepository
import com.lorlemex.budgets.ftu.data.repository.ICategoryRepository
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.v2.di.FeatureModule
import com.lorlemex.core.di.module.CategoryDaoModule
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * FtuComponent lists this module, so every module included here also joins that subcomponent's
 * module set, whatever its own InstallIn says.
 */
@Module(
    includes = [
        FtuDataSourceModule::class,
        CategoryDataSourceModule::class,
        CategoryWrapperModule::class,
        CategoryDaoModule::class,
        DataLayerModule::class,
        LoggerModule::class,
        AnalyticsModule::class,
        SplunkModule::class,
        ConditionModule::class,
        FeatureModule::class,
        BudgetsRevampModule::class
    ]
)
@InstallIn(SingletonComponent::class)
interface FtuRepositoryModule {
    /**
     * Code that injects IFtuRepository receives FtuRepository.
     */
    @Binds
    fun bindFtuRepository(ftuRepository: FtuRepository) : IFtuRepository

    /**
     * Code that injects ICategoryRepository receives CategoryRepository.
     */
    @Binds
    fun bindCategoryRepository(categoryRepository: CategoryRepository) : ICategoryRepository
}
