/*
 * Declares the suspending repository contract for billers: loading the list with an optional cache
 * bypass, loading one biller's screen data as raw JSON, creating or patching a biller from a
 * string body, and rewriting one cached biller.
 */
package com.intuit.common.data.repository

import com.google.gson.JsonElement
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.data.OperationResult

interface IBillersRepository {
    suspend fun getBillers(
        skipCache: Boolean
    ): OperationResult<BillersResponse>?
    suspend fun getBillerScreenData(billerId: Long): OperationResult<JsonElement>?
    suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller>?
    suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller>?
    suspend fun updateCachedBiller(updatedBiller: Biller?): Boolean
}
