/*
 * Sends a PUT that updates one transaction rule, chosen by the ruleId fixed at creation, with the
 * given body. The body becomes a Gson JsonObject, goes through TransactionRulesService on the
 * Retrofit client passed in, and a failed status becomes an HttpException. Both converters yield
 * Unit, so callers get no data back.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.rules.data.model.UpdateTransactionRuleRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier
import com.lorlemex.rules.data.repository.datasource.remote.service.rest.TransactionRulesService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Dagger injects identifier, while ruleId and the body come from
 * UpdateTransactionRuleOperationAssistedFactory.create, so each instance carries exactly one rule
 * update.
 */
class UpdateTransactionRuleOperation @AssistedInject constructor(
    private val identifier: UnitTypeDataIdentifier,
    @Assisted private val ruleId: Long,
    @Assisted private val updateTransactionRuleRequestBody: UpdateTransactionRuleRequestBody
) : SaveLastRestOperation<Response<Unit>, Unit, Unit> {

    override val typeConverter: TypeConverter<Unit, Unit> = object : TypeConverter<Unit, Unit> {
        override fun convertType(input: Unit) = Unit
    }

    override val responseConverter: TypeConverter<Response<Unit>, Unit> =
        object : TypeConverter<Response<Unit>, Unit> {
            // The response is dropped; its HTTP status code was checked in retrofitCall.
            override fun convertType(input: Response<Unit>) = Unit
        }

    override val dataIdentifier: DataIdentifier<Unit>
        get() = identifier

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.NoStorage()

    override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {

        // Round-tripping through a JSON string gives the JsonObject the service method takes; a
        // default Gson drops null properties, so null fields of the body are left out of the
        // request.
        val gson = Gson()
        val jsonBodyString = gson.toJson(updateTransactionRuleRequestBody)
        val requestBody =
            gson.fromJson<JsonObject>(jsonBodyString, JsonObject::class.java)

        // A new service proxy is made from the passed client on every call, and any non-2xx
        // response is thrown as HttpException rather than returned.
        return retrofitClient.create(TransactionRulesService::class.java)
            .updateTransactionRule(ruleId, requestBody)
            .also { if (!it.isSuccessful) throw HttpException(it) }
    }

    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"


}
