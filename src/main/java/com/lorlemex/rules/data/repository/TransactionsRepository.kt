/*
 * Implements ITransactionsRepository by passing each transaction update and its rule-link flag
 * directly to the IDataSource bound under the RemoteDataSource qualifier, then returning that
 * source's Boolean result.
 */
package com.lorlemex.rules.data.repository

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.rules.data.repository.datasource.IDataSource
import com.lorlemex.rules.di.DataSourceComponentType
import com.lorlemex.rules.di.NamedDataSources

import javax.inject.Inject

class TransactionsRepository @Inject constructor(
    @NamedDataSources(DataSourceComponentType.RemoteDataSource)
    private val remoteDataSource: IDataSource
) : ITransactionsRepository {
    override suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean =
        remoteDataSource.updateTransaction(txnDto, isLinkedToRule)
}
