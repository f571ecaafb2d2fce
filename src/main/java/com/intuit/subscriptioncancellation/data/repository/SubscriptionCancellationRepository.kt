/*
 * Routes each biller request to one of three data sources, chosen by an injected mock flag that is
 * fixed at construction. With the flag on, every call goes to the mock source. Otherwise the
 * billers list is read from the local source first and falls back to remote, while form data,
 * posts and patches go straight to remote and cache updates go to local.
 */
package com.intuit.subscriptioncancellation.data.repository

import com.google.gson.JsonElement
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.intuit.subscriptioncancellation.di.SubscriptionsListLocalDataSource
import com.intuit.subscriptioncancellation.di.SubscriptionsListMockDataSource
import com.intuit.subscriptioncancellation.di.SubscriptionsListRemoteDataSource
import com.intuit.subscriptioncancellation.di.SubscriptionsListUseMocksQualifier
import com.lorlemex.data.OperationResult

import javax.inject.Inject

/**
 * Uses the mock data source when mocks are toggled on, otherwise the
 * local and remote data sources.
 */
class SubscriptionCancellationRepository @Inject constructor(
    @SubscriptionsListRemoteDataSource
    private val remoteDataSource: IBillersDataSource,
    @SubscriptionsListLocalDataSource
    private val localDatasource: IBillersDataSource,
    @SubscriptionsListMockDataSource
    private val mockDataSource: IBillersDataSource,
    @SubscriptionsListUseMocksQualifier
    private val useMocks: Boolean
) : IBillersRepository {

    /**
     * Form data never comes from the local source; the nullable result from the chosen source is
     * returned unchanged.
     */
    override suspend fun getBillerScreenData(billerId: Long): OperationResult<JsonElement>? {
        return if (useMocks) {
            mockDataSource.getBillerFormData(billerId)
        } else {
            remoteDataSource.getBillerFormData(billerId)
        }
    }

    override suspend fun getBillers(skipCache: Boolean): OperationResult<BillersResponse> {
        if (useMocks) {
            return mockDataSource.getBillers()
        }
        // hit cache first; on error, pull remote
        val localResponse = localDatasource.getBillers()
        // A local result without an error is returned as it is, even if it holds no billers;
        // remote is queried only when hasError() is true, and this method writes nothing back to
        // the local source.
        return if (!localResponse.hasError()) {
            localResponse
        } else {
            remoteDataSource.getBillers()
        }
    }

    /**
     * Posting does not touch the local cache; callers update it separately through
     * updateCachedBiller.
     */
    override suspend fun postBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller>? {
        return if (useMocks) {
            mockDataSource.postBiller(body, billerId)
        } else {
            remoteDataSource.postBiller(body, billerId)
        }
    }

    override suspend fun patchBiller(
        body: String,
        billerId: Long
    ): OperationResult<Biller>? {
        return if (useMocks) {
            mockDataSource.patchBiller(body, billerId)
        } else {
            remoteDataSource.patchBiller(body, billerId)
        }
    }

    /**
     * When mocks are off, the local source is updated, never remote, and its Boolean result is
     * passed back.
     */
    override suspend fun updateCachedBiller(
        updatedBiller: Biller?
    ): Boolean {
        return if (useMocks) {
            mockDataSource.updateCachedBiller(updatedBiller)
        } else {
            localDatasource.updateCachedBiller(updatedBiller)
        }
    }
}
