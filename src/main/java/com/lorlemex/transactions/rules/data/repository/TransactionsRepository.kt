/*
 * Implements ITransactionsRepository by forwarding transaction updates to the data source bound as
 * RemoteDataSource.
 */
package com.lorlemex.transactions.rules.data.repository

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.transactions.rules.data.repository.datasource.IDataSource
import com.lorlemex.transactions.rules.di.DataSourceComponentType
import com.lorlemex.transactions.rules.di.NamedDataSources
import javax.inject.Inject

class TransactionsRepository @Inject constructor(
    @NamedDataSources(componentType = DataSourceComponentType.RemoteDataSource)
    private val remoteDataSource: IDataSource
) : ITransactionsRepository {
    /**
     * Both arguments and the Boolean result pass through unchanged.
     */
    override suspend fun updateTransaction(txnDto: TxnDto, isLinkedToRule: Boolean): Boolean {
        return remoteDataSource.updateTransaction(txnDto, isLinkedToRule)
    }
}
