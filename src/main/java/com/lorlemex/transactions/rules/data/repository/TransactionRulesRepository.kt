/*
 * Implements ITransactionRulesRepository by passing each call unchanged to the data source bound
 * as RemoteDataSource. No caching, mapping or retry is added here.
 */
package com.lorlemex.transactions.rules.data.repository

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.data.repository.datasource.IDataSource
import com.lorlemex.transactions.rules.di.DataSourceComponentType
import com.lorlemex.transactions.rules.di.NamedDataSources
import javax.inject.Inject

/**
 * The qualifier picks which IDataSource binding is injected.
 */
class TransactionRulesRepository @Inject constructor(
    @NamedDataSources(componentType = DataSourceComponentType.RemoteDataSource)
    private val remoteDataSource: IDataSource
):ITransactionRulesRepository {
    /**
     * Success or failure is whatever DataResource the data source builds.
     */
    override suspend fun getTransactionRules(): DataResource<ListOfTransactionRules> {
        return remoteDataSource.getTransactionRules()
    }

    /**
     * The Boolean result comes straight from the data source.
     */
    override suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean {
        return remoteDataSource.deleteTransactionRule(transactionRulesEntity)
    }

    /**
     * The Boolean result comes straight from the data source.
     */
    override suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean {
        return remoteDataSource.updateTransactionRule(transactionRulesEntity)
    }
}
