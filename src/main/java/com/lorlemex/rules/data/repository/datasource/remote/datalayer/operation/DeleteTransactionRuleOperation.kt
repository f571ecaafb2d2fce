/*
 * Deletes one transaction rule over REST through the data layer's SaveLastRestOperation contract.
 * The rule id and request body are given per call by assisted injection, while the Unit identifier
 * comes from the dependency graph. retrofitCall sends both to TransactionRulesService and checks
 * the status. The two converters then reduce the response to Unit, and the NoStorage policy is
 * returned for the result.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.rules.data.model.DeleteTransactionRuleRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier
import com.lorlemex.rules.data.repository.datasource.remote.service.rest.TransactionRulesService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * ruleId and deleteTransactionRuleRequestBody must be passed through an assisted factory when the
 * operation is created; only identifier is supplied by Dagger.
 */
class DeleteTransactionRuleOperation @AssistedInject constructor(
    private val identifier: UnitTypeDataIdentifier,
    @Assisted private val ruleId: Long,
    @Assisted private val deleteTransactionRuleRequestBody: DeleteTransactionRuleRequestBody,
) : SaveLastRestOperation<Response<Unit>, Unit, Unit> {
    override val dataIdentifier: DataIdentifier<Unit> get() = identifier
    override val storagePolicy: DataStoragePolicy get() = DataStoragePolicy.NoStorage()

    /**
     * The .also block throws HttpException carrying the response when its status is not
     * successful, so any Response this returns is a success.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {
        // The request body is sent as a JsonObject built from its Gson serialization
        return retrofitClient.create(TransactionRulesService::class.java)
            .deleteTransactionRule(
                Gson().fromJson(
                    Gson().toJson(deleteTransactionRuleRequestBody),
                    JsonObject::class.java
                ), ruleId
            ).also { if (!it.isSuccessful) throw HttpException(it) }
    }

    override val responseConverter: TypeConverter<Response<Unit>, Unit> =
        object : TypeConverter<Response<Unit>, Unit> {
            // An error status was already thrown in retrofitCall; the body is dropped here, so
            // callers receive Unit.
            override fun convertType(input: Response<Unit>) { }
        }

    /**
     * Names which configured Retrofit client the data layer hands to retrofitCall; the get and
     * update operations use the same name.
     */
    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"

    /**
     * Final stage from the Unit response value to the Unit result; it does nothing.
     */
    override val typeConverter: TypeConverter<Unit, Unit> =
        object : TypeConverter<Unit, Unit> {
            override fun convertType(input: Unit) { }
        }
}
