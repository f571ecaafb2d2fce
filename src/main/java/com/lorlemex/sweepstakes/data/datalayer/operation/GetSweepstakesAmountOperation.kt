/*
 * Fetches the user's sweepstakes award amount over Retrofit and turns the raw JSON into a
 * UserAmountDetails. retrofitCall supplies a JsonElement, responseConverter parses it with Gson
 * and always returns a non-null value, and typeConverter passes that value on unchanged. Parse
 * failures and missing amounts are reported through Reporter instead of being thrown.
 */
package com.lorlemex.sweepstakes.data.datalayer.operation

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.SweepstakesUserAmountDetails
import com.intuit.shared.model.UserAmountDetails
import com.intuit.shared.model.UserAmountDetailsBase
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.data.datalayer.service.SweepstakesService

import retrofit2.Retrofit

public class GetSweepstakesAmountOperation(val context: Context?) : SaveLastRestOperation<JsonElement, UserAmountDetails, UserAmountDetails> {
    /**
     * RetrieveAmountDataOperation uses this same identifier type, with a PersistenceFirst
     * retrieval policy.
     */
    override val dataIdentifier: DataIdentifier<UserAmountDetails> = SweepstakesUserAmountDetails()
    override val desiredRetrofitClient: String = "sweepstakes.amount"
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.PersistenceOnly()

    override val typeConverter: TypeConverter<UserAmountDetails, UserAmountDetails> =
        object : TypeConverter<UserAmountDetails, UserAmountDetails> {
            override fun convertType(input: UserAmountDetails): UserAmountDetails {
                // Identity mapping, so the stored value is exactly what responseConverter
                // produced.
                return input
            }

        }

    override val responseConverter: TypeConverter<JsonElement, UserAmountDetails> =
        object : TypeConverter<JsonElement, UserAmountDetails> {
            override fun convertType(input: JsonElement) : UserAmountDetails {
                val details = try {
                    // Gson gives null for a JsonNull input, and the safe call gives null when
                    // userAwardAmountDetails is absent, so both cases reach the check below.
                    Gson().fromJson(input, UserAmountDetailsBase::class.java)?.userAwardAmountDetails
                } catch (e: Exception) {
                    Reporter.getInstance(context).reportEvent(
                        Event("sweepstakesFetchAmountJsonParseFailure")
                            .addProp("errorMessage", e.localizedMessage)
                    )
                    // After a parse exception, execution still reaches the null check. Malformed
                    // JSON therefore reports two events, the parse failure and then the conversion
                    // failure, and returns UserAmountDetails(0, "").
                    null
                }
                if (details == null) {
                    Reporter.getInstance(context).reportEvent(
                        Event("sweepstakesFetchAmountDataConversionFailure")
                            .addProp("errorMessage", "UserAmountDetails is null")
                    )
                    // The amount must be non-null, so a missing one is reported and replaced with
                    // a zero amount and empty string.
                    return UserAmountDetails(0, "")
                }
                return details
            }
        }

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        // A null response body becomes JsonNull.INSTANCE so that the non-null return type holds;
        // responseConverter then turns it into the zero default.
        return retrofitClient.create(SweepstakesService::class.java).getSweepstakesAmount()
            ?: JsonNull.INSTANCE
    }
}
