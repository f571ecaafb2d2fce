/*
 * Fetches the rule list from the repository and casts it to the caller's requested type.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.DataResource
import com.lorlemex.rules.data.repository.ITransactionRulesRepository

import javax.inject.Inject

class GetRulesGetRulesListUseCase @Inject constructor(
    private val repository: ITransactionRulesRepository
): IBaseGetRulesListUseCase {
    /**
     * The cast is unchecked, so the caller's type argument decides what T is claimed to be.
     */
    override suspend fun <T: DataResource<List<Any>>> execute(): T =
        repository.getTransactionRules() as T
}
