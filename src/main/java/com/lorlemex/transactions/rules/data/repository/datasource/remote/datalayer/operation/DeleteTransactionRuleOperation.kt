/*
 * Deletes one transaction rule over REST as a data-layer operation whose result is Unit. Dagger
 * injects the identifier, while the rule id and request body come from an assisted factory when
 * the operation is created. retrofitCall turns the body into a JSON tree, sends it with the id,
 * and throws on a non-2xx status, so both converters only ever receive success and reduce it to
 * Unit.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier
import com.lorlemex.transactions.rules.data.repository.datasource.remote.service.rest.TransactionRulesService

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class DeleteTransactionRuleOperation @AssistedInject constructor(
    private val identifier: UnitTypeDataIdentifier,
    @Assisted private val ruleId: Long,
    @Assisted private val deleteTransactionRuleRequestBody: DeleteTransactionRuleRequestBody,
) : SaveLastRestOperation<Response<Unit>, Unit, Unit> {
    /**
     * Returns the same Unit identifier class that UpdateTransactionOperation uses.
     */
    override val dataIdentifier: DataIdentifier<Unit>
        get() = identifier

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.NoStorage()

    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"

    override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {
        val rulesServices = retrofitClient.create(TransactionRulesService::class.java)
        // The body goes through Gson to a string and back to get the JsonObject the service method
        // takes; by Gson default, null fields of the body are left out of that tree.
        val gsonObject: String = Gson().toJson(deleteTransactionRuleRequestBody)
        val json = Gson().fromJson(gsonObject, JsonObject::class.java)
        return rulesServices.deleteTransactionRule(json, ruleId).also { if (!it.isSuccessful) throw HttpException(it) }
    }

    override val typeConverter: TypeConverter<Unit, Unit> =
        object : TypeConverter<Unit, Unit> {
            // There is nothing to convert: the Unit input maps straight to the Unit result.
            override fun convertType(input: Unit) {
            }
        }

    override val responseConverter: TypeConverter<Response<Unit>, Unit> =
        object : TypeConverter<Response<Unit>, Unit> {
            // The Response is not inspected here: an error status was thrown in retrofitCall. The
            // operation's result is Unit.
            override fun convertType(input: Response<Unit>) {
            }
        }
}
