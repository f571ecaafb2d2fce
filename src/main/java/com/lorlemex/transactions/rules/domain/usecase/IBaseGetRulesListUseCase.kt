/*
 * Suspending fetch of the rules list, typed to the caller's DataResource subtype.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.data.DataResource

interface IBaseGetRulesListUseCase {
    suspend fun <T : DataResource<List<Any>>> execute(): T
}
