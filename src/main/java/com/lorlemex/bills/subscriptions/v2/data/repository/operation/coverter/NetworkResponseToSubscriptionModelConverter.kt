/*
 * Maps the parsed network response into the Subscriptions model. For each entry it copies id,
 * frequency, repeat interval and due amount, and it flattens the nested vendor and properties
 * objects into single nullable fields.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter

import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.bills.subscriptions.v2.data.model.PropertiesNetworkResponse
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionModelV2
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionsNetworkResponse
import com.lorlemex.bills.subscriptions.v2.data.model.VendorNetworkResponse
import javax.inject.Inject

class NetworkResponseToSubscriptionModelConverter @Inject constructor() :
    TypeConverter<SubscriptionsNetworkResponse, Subscriptions> {
    /**
     * Entries keep their order and count one to one, and a null subscriptions list gives an empty
     * Subscriptions. For example, two entries where the second has no vendor give two models, and
     * the second has a null vendor name.
     */
    override fun convertType(input: SubscriptionsNetworkResponse): Subscriptions {
        return Subscriptions(
            input?.subscriptions?.map {
                SubscriptionModelV2(
                    it.id,
                    it.frequency,
                    it.repeatInterval,
                    it.dueAmount,
                    getVendorName(it.vendor),
                    getPriceChangeAmount(it.properties),
                    getPriceChangeStatus(it.properties)
                )
            } ?: emptyList()
        )
    }
    /**
     * Each helper returns null when its nested object is absent instead of failing.
     */
    fun getVendorName(it: VendorNetworkResponse?) = it?.name
    fun getPriceChangeAmount(it: PropertiesNetworkResponse?) = it?.priceChangeAmount
    fun getPriceChangeStatus(it: PropertiesNetworkResponse?) = it?.priceChangeStatus
}
