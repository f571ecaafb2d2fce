/*
 * Fetches screen data for one biller and serviceRequestType and keeps it as raw JSON. retrofitCall
 * passes billerId and serviceRequestType to getBillerScreenData. Both converters are one identity
 * instance, so the JsonElement from the network is what gets stored and returned.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation

import android.util.Log
import com.google.gson.JsonElement
import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.interfaces.BaseBillersRestInterface
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.util.getTAG
import retrofit2.Retrofit

abstract class AbstractFetchScreenDataOperation(
    private val serviceRequestType: String,
    private val billerId: Long
) : SaveLastRestOperation<JsonElement, JsonElement, JsonElement> {

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    internal val restAPIInterface = BaseBillersRestInterface::class.java


    /**
     * Both overrides below read this during construction, so the lazy delegate is initialised as
     * soon as the object is built.
     */
    private val jsonConverter: TypeConverter<JsonElement, JsonElement> by lazy {
        object : TypeConverter<JsonElement, JsonElement> {
            override fun convertType(input: JsonElement): JsonElement {
                return input
            }
        }
    }

    override val typeConverter = jsonConverter

    override val responseConverter = jsonConverter


    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        Log.d(getTAG(this), "BillNegotiation_Server_Call: retrofitCall: serviceRequestType: $serviceRequestType, billerId: $billerId")
        // billerId goes first, then serviceRequestType, in the order of the interface method's
        // parameters.
        return retrofitClient.create(restAPIInterface).getBillerScreenData(
            billerId,
            serviceRequestType
        )
    }
}
