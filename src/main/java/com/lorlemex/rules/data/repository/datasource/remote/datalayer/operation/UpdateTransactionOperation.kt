/*
 * Sends an update for one transaction, identified by txnId, to TransactionsService, following the
 * same SaveLastRestOperation pattern as the rule delete. The request body and id are assisted
 * arguments. A non-success response is turned into an HttpException. Both converters discard their
 * input, so a successful call yields Unit, keyed by UnitTypeDataIdentifier under NoStorage.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.service.rest.TransactionsService
import com.lorlemex.rules.data.model.UpdateTransactionRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * txnId is a String here, whereas the rule delete takes a Long ruleId; both operations receive
 * their arguments through an assisted factory.
 */
class UpdateTransactionOperation @AssistedInject constructor(
    private val identifier: UnitTypeDataIdentifier,
    @Assisted private val txnId: String,
    @Assisted private val updateTransactionRequestBody: UpdateTransactionRequestBody,
) : SaveLastRestOperation<Response<Unit>, Unit, Unit> {
    override val dataIdentifier: DataIdentifier<Unit> get() = identifier
    override val storagePolicy: DataStoragePolicy get() = DataStoragePolicy.NoStorage()

    /**
     * The .also check throws HttpException with the response before returning, so any Response
     * passed on to responseConverter is successful.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {
        // The request body is sent as a JsonObject built from its Gson serialization
        return retrofitClient.create(TransactionsService::class.java).updateTransaction(
            Gson().fromJson(Gson().toJson(updateTransactionRequestBody), JsonObject::class.java),
            txnId
        ).also { if (!it.isSuccessful) throw HttpException(it) }

    }

    /**
     * Does nothing, because the Unit produced by the response stage is already the final result.
     */
    override val typeConverter: TypeConverter<Unit, Unit> =
        object : TypeConverter<Unit, Unit> {
            override fun convertType(input: Unit) {
            }
        }

    override val responseConverter: TypeConverter<Response<Unit>, Unit> =
        object : TypeConverter<Response<Unit>, Unit> {
            // An error status was already thrown in retrofitCall; the body is dropped here, so
            // callers receive Unit.
            override fun convertType(input: Response<Unit>) {}
        }

    /**
     * Same Retrofit client name as the rule operations, even though the service used here comes
     * from the bulk-update package.
     */
    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"
}
