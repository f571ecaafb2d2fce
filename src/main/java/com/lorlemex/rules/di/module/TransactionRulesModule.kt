/*
 * Provides the transactions DAO and a boolean experiment manager keyed by "transactionRules", and
 * pulls in CategoryDaoModule's bindings. Neither method is scoped, so Dagger calls it on each
 * request.
 */
package com.lorlemex.rules.di.module

import com.lorlemex.core.di.module.CategoryDaoModule
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module(includes = [CategoryDaoModule::class])
class TransactionRulesModule constructor(
) {
    @Provides
    fun provideTxnDao(): TxnDao {
        // The DAO comes from its own getInstance accessor rather than being built here.
        return TxnDao.getInstance()
    }

    @Provides
    fun provideRulesExperimentManager() : IBooleanExperimentManager {
        // Each request creates a new manager for the "transactionRules" experiment.
        return BooleanExperimentManager("transactionRules")
    }

}
