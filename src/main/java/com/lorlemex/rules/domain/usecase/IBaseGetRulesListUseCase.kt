/*
 * Contract for fetching rules as a DataResource list typed by caller.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.data.DataResource

interface IBaseGetRulesListUseCase { suspend fun <T : DataResource<List<Any>>> execute(): T }
