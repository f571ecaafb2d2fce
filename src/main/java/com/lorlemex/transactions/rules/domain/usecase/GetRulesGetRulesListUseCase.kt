/*
 * Returns the repository's rules result cast to whatever T the caller infers, such as
 * DataResource<List<Any>> in DeleteAndRefetchTransactionRulesUseCase.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository
import javax.inject.Inject

class GetRulesGetRulesListUseCase @Inject constructor(
    private val repository: ITransactionRulesRepository
): IBaseGetRulesListUseCase {
    override suspend fun <T : DataResource<List<Any>>> execute(): T {
       return repository.getTransactionRules() as T
    }
}
