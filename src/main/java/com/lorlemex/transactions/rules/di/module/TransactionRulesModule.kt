/*
 * Installs into Hilt's singleton component a binding of the boolean experiment manager interface,
 * built with key "transactionRules", and includes the category DAO module's bindings.
 */
package com.lorlemex.transactions.rules.di.module

import com.lorlemex.core.di.module.CategoryDaoModule
import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(includes = [CategoryDaoModule::class])
@InstallIn(SingletonComponent::class)
class TransactionRulesModule {

    /**
     * Unscoped, so each injection point gets a newly built manager.
     */
    @Provides
    fun provideRulesExperimentManager(): IBooleanExperimentManager =
        BooleanExperimentManager("transactionRules")
}
