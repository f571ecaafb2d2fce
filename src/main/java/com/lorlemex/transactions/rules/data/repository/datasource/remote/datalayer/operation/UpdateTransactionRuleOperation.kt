/*
 * Updates one transaction rule over REST through the data layer and stores nothing. Assisted
 * injection gives each instance its rule id and request body, while the graph supplies the data
 * identifier. retrofitCall turns the body into a JsonObject, sends the PUT through
 * TransactionRulesService, and throws HttpException on any non-2xx status. The converters then
 * reduce a successful response to Unit.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier.UnitTypeDataIdentifier
import com.lorlemex.transactions.rules.data.repository.datasource.remote.service.rest.TransactionRulesService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class UpdateTransactionRuleOperation @AssistedInject constructor(
        private val identifier: UnitTypeDataIdentifier,
        @Assisted private val ruleId: Long,
        @Assisted private val updateTransactionRuleRequestBody: UpdateTransactionRuleRequestBody
): SaveLastRestOperation<Response<Unit>, Unit, Unit> {

	override val dataIdentifier: DataIdentifier<Unit>
		get() = identifier

	override val storagePolicy: DataStoragePolicy
		get() = DataStoragePolicy.NoStorage()

	/**
	 * Input is Unit, so there is nothing to convert.
	 */
	override val typeConverter: TypeConverter<Unit, Unit> = object : TypeConverter<Unit, Unit> {
		override fun convertType(input: Unit) {
		}
	}

	/**
	 * Maps every response to Unit, so neither the body nor the status is passed on through this
	 * converter; an error status was thrown in retrofitCall.
	 */
	override val responseConverter: TypeConverter<Response<Unit>, Unit> = object : TypeConverter<Response<Unit>, Unit> {
		override fun convertType(input: Response<Unit>) {
		}
	}

	override val desiredRetrofitClient: String
		get() = "mint.personal.finance"

	override suspend fun retrofitCall(retrofitClient: Retrofit): Response<Unit> {
		// Round-trips the body through Gson to get the JsonObject the service expects; a new Gson
		// is built on each call.
		val json: String = Gson().toJson(updateTransactionRuleRequestBody)
		val jsonObject: JsonObject = Gson().fromJson<JsonObject>(json, JsonObject::class.java)
		// A failed status throws HttpException holding the response rather than returning it, so
		// callers never receive an unsuccessful Response.
		return retrofitClient.create(TransactionRulesService::class.java)
				.updateTransactionRule(ruleId, jsonObject).also { if (!it.isSuccessful) throw HttpException(it) }
	}
}
