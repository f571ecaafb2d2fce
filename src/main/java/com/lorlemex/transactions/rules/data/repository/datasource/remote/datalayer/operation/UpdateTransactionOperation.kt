/*
 * Updates a single transaction over REST as a data-layer operation whose result is Unit. Dagger
 * injects the identifier, and the transaction id and request body come from an assisted factory
 * when the operation is created. It follows the same steps as DeleteTransactionRuleOperation but
 * calls the transactions service from the bulk-update package: the body becomes a JSON tree, goes
 * out with the id, and a non-2xx status throws HttpException, so the converters are never handed a
 * failed Response.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.service.rest.TransactionsService
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 *  Operation class to execute Transaction Update
 */
class UpdateTransactionOperation @AssistedInject constructor(
    private val identifier: UnitTypeDataIdentifier,
    @Assisted private val txnId: String,
    @Assisted private val updateTransactionRequestBody: UpdateTransactionRequestBody,
) : SaveLastRestOperation<Response<Unit>, Unit, Unit> {
    override val dataIdentifier: DataIdentifier<Unit>
        get() = identifier

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.NoStorage()

    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"

    override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {
        val transactionServices = retrofitClient.create(TransactionsService::class.java)
        // Gson turns the body into a string and back into a JsonObject, the type updateTransaction
        // takes; null fields are dropped by Gson default.
        val gsonObject: String = Gson().toJson(updateTransactionRequestBody)
        val json = Gson().fromJson(gsonObject, JsonObject::class.java)
        // HttpException keeps the Response, so a caller catching it can still read the status code
        // and error body.
        return transactionServices.updateTransaction(json, txnId).also { if (!it.isSuccessful) throw HttpException(it) }
    }

    override val responseConverter: TypeConverter<Response<Unit>, Unit> =
        object : TypeConverter<Response<Unit>, Unit> {
            // The Response is not inspected here: an error status was thrown in retrofitCall. The
            // operation yields Unit.
            override fun convertType(input: Response<Unit>) {
            }
        }

    override val typeConverter: TypeConverter<Unit, Unit> =
        object : TypeConverter<Unit, Unit> {
            override fun convertType(input: Unit) {
            }
        }
}
