/*
 * Contract for a fetch that can be awaited or started in the background.
 */
package com.lorlemex.data.trendsV2.domain.usecase

interface IFetchUseCase {
    suspend fun execute()
    fun executeConcurrently()
}
