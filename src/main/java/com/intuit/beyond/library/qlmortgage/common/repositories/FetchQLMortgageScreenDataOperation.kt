/*
 * Fetches purchase-interview screen JSON through the data layer's save-last REST operation,
 * keeping results in local cache only under a fixed identifier. retrofitCall builds the request
 * from the constructor values: the body string is parsed into a JsonObject and sent to the screen
 * call when both outcome and screenName are set, or to the landing-screen call otherwise. The
 * response then passes through responseConverter. It returns the response unchanged unless mock
 * responses are enabled, in which case it tries to substitute a JSON asset chosen by screenName.
 * typeConverter also passes data through untouched.
 */
package com.intuit.beyond.library.qlmortgage.common.repositories

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.intuit.beyond.library.qlmortgage.common.interfaces.QLMortgageRestAPIInterface
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageEndpointConfigurationManager.Companion.PURCHASE_DATA_ENDPOINT
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.QLMortgagePurchaseIdentifier
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import retrofit2.Retrofit

/**
 * a Datalayer implementation to fetch the json data from the purchase endpoint
 * query and body params values passed via the constructor
 * the data is returned as a json element.
 */

class FetchQLMortgageScreenDataOperation(
    val topicName: String,
    val requestBody: String? = null,
    screenName: String? = null,
    outcome: String? = null,
    private val shouldUseMockResponses: Boolean = false,
    private val context: Context?
) : SaveLastRestOperation<JsonElement, JsonElement, JsonElement> {

    /**
     * Readable by callers but only set at construction; both retrofitCall and responseConverter
     * read it, so it picks the endpoint method and the mock file.
     */
    var screenName: String? = screenName
        private set

    var outcome: String? = outcome
        private set

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val dataIdentifier: DataIdentifier<JsonElement> = QLMortgagePurchaseIdentifier()

    /**
     * Same constant key that QLMortgageEndpointConfigurationManager uses in its endpoint map,
     * which is how this call gets the purchase base URL and logging interceptor.
     */
    override val desiredRetrofitClient: String = PURCHASE_DATA_ENDPOINT

    override val typeConverter: TypeConverter<JsonElement, JsonElement> =
        object : TypeConverter<JsonElement, JsonElement> {
            override fun convertType(input: JsonElement) = input
        }

    private val restAPIInterface: Class<QLMortgageRestAPIInterface> = QLMortgageRestAPIInterface::class.java

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        // if request body is null, pass it as {"data": null} so the request still carries a data block
        val body = requestBody ?: "{\"data\": null}"
        val service = retrofitClient.create(restAPIInterface)
        // Gson throws on a body that is not valid JSON; a null body was replaced above so the
        // parse still gets an object whose data member is null.
        val jsonObj = Gson().fromJson(body, JsonObject::class.java)
        Log.d(
            getTAG(this),
            "QuickenLoans server call: retrofitCall: topicName: $topicName, screenName: $screenName, outcome: $outcome"
        )
        Log.d(getTAG(this), "QuickenLoans server call: retrofitCall: $jsonObj")
        // Local copies of the mutable properties let the null checks smart-cast them to non-null
        // String for the service calls below.
        val outcome = outcome
        val screenName = screenName
        // Example: outcome "next" with screenName null still takes the landing branch; both must
        // be non-null for the screen call.
        return if (outcome != null && screenName != null) {
            service.getQuickenLoansScreen(jsonObj, topicName, outcome, screenName)
        } else {
            service.getQuickenLoansLandingScreen(jsonObj, topicName)
        }
    }

    override val responseConverter: TypeConverter<JsonElement, JsonElement> =
        object : TypeConverter<JsonElement, JsonElement> {
            override fun convertType(input: JsonElement): JsonElement {
                if (shouldUseMockResponses) {
                    screenName?.let {
                        val screenInfo = PurchaseScreenIds.get(it)
                        val mockFileName = screenInfo?.mockFileName
                        val mockJsonObject = mockFileName.safeLet(context) { fileName, cxt ->
                            val responseString = CommonUtil.getJsonFromAssets(cxt, fileName)
                            GsonBuilder().create().fromJson(responseString, JsonObject::class.java)
                        }
                        mockJsonObject?.let {
                            return@convertType mockJsonObject
                        }
                        // Reached when no mock object was built for a non-null screenName;
                        // execution falls through to return the real response.
                        Log.e(
                            getTAG(this),
                            "Error retrieving json from mockfile for $screenName"
                        )
                    } ?: Log.e(
                        getTAG(this),
                        "Error retrieving json, file not found for $screenName"
                    )
                    // Mock mode never fails the call: any lookup miss falls back to the network
                    // response.
                    return@convertType input
                }
                return@convertType input
            }
        }
}
