/*
 * Routes biller reads and writes among three injected data sources, chosen by the useMocks flag
 * fixed at construction. When useMocks is true, every call goes to the mock source. Otherwise
 * billers come from the local source first with a remote fallback. Form data, posts and patches go
 * straight to the remote source, and cache updates go to the local source.
 */
package com.intuit.billnegotiation.data.repository

import com.google.gson.JsonElement
import com.intuit.billnegotiation.di.BillNegotiationLocalDataSource
import com.intuit.billnegotiation.di.BillNegotiationMockDataSource
import com.intuit.billnegotiation.di.BillNegotiationRemoteDataSource
import com.intuit.billnegotiation.di.BillNegotiationUseMocksQualifier
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult

import javax.inject.Inject

class BillNegotiationRepository @Inject constructor(
	@BillNegotiationRemoteDataSource private val remoteDataSource: IBillersDataSource,
	@BillNegotiationLocalDataSource private val localDataSource: IBillersDataSource,
	@BillNegotiationMockDataSource private val mockDataSource: IBillersDataSource,
	@BillNegotiationUseMocksQualifier private val useMocks: Boolean
) : IBillersRepository {
	override suspend fun getBillers(skipCache: Boolean): OperationResult<BillersResponse> {
		// The mock check runs first, so skipCache has no effect whenever useMocks is true.
		if (useMocks) return mockDataSource.getBillers()
		return if (skipCache) {
			// With skipCache set, the local source is never consulted.
			remoteDataSource.getBillers()
		} else {
			// Fall back to the remote source when the cached billers can't be read
			val billersFromLocalDataSource = localDataSource.getBillers()
			// Only hasError() decides the fallback, so a local result without an error is returned
			// whatever its content.
			if (!billersFromLocalDataSource.hasError()) billersFromLocalDataSource else remoteDataSource.getBillers()
		}
	}

	/**
	 * Form data has no local path: outside mock mode it always comes from the remote source.
	 */
	override suspend fun getBillerScreenData(billerId: Long): OperationResult<JsonElement>? {
		return if (useMocks) mockDataSource.getBillerFormData(billerId)
		else remoteDataSource.getBillerFormData(billerId)
	}

	override suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller>? {
		return if (useMocks) mockDataSource.postBiller(body, billerId) else remoteDataSource.postBiller(body, billerId)
	}

	override suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller>? {
		return if (useMocks) mockDataSource.patchBiller(body, billerId) else remoteDataSource.patchBiller(body, billerId)
	}

	/**
	 * With mocks off, updates touch only the local cache, and a null biller is passed through
	 * unchanged.
	 */
	override suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean {
		return if (useMocks) mockDataSource.updateCachedBiller(updatedBiller)
		else localDataSource.updateCachedBiller(updatedBiller)
	}
}
