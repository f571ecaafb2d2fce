/*
 * Declares the suspending operations a billers data source offers. Unlike the repository,
 * getBillers takes no cache flag and returns a non-null result.
 */
package com.intuit.common.data.repository.datasource

import com.google.gson.JsonElement
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult

interface IBillersDataSource{
    suspend fun getBillers(): OperationResult<BillersResponse>
    suspend fun getBillerFormData(billerId: Long): OperationResult<JsonElement>?
    suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller>?
    suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller>?
    suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean
}
