/*
 * Implements ITransactionRulesRepository by forwarding each call unchanged to the IDataSource
 * injected under the RemoteDataSource qualifier. Results, Boolean outcomes and any exceptions come
 * straight from that source.
 */
package com.lorlemex.rules.data.repository

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.model.ListOfTransactionRules
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.data.repository.datasource.IDataSource
import com.lorlemex.rules.di.DataSourceComponentType
import com.lorlemex.rules.di.NamedDataSources

import javax.inject.Inject

class TransactionRulesRepository @Inject constructor(
    @NamedDataSources(DataSourceComponentType.RemoteDataSource)
    private val remoteDataSource: IDataSource
) : ITransactionRulesRepository {
    override suspend fun getTransactionRules(): DataResource<ListOfTransactionRules> =
        remoteDataSource.getTransactionRules()

    override suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean =
        remoteDataSource.deleteTransactionRule(transactionRulesEntity)

    override suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean =
        remoteDataSource.updateTransactionRule(transactionRulesEntity)
}
