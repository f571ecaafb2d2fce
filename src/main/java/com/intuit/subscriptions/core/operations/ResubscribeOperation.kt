/*
 * Builds a resubscribe GraphQL mutation from the four constructor arguments and turns its response
 * into a CreatedSubscriptionModel. The response converter reads the id from the resubscribe
 * request in the response, and the type converter passes that model on unchanged. No query is set,
 * the NoStorage policy is used and requests target the "subscriptions.data" client.
 */
package com.intuit.subscriptions.core.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.subscriptions.core.dataIdentifiers.CreatedSubscriptionIdentifier
import com.intuit.subscriptions.core.models.CreatedSubscriptionModel
import com.intuit.v4.ResubscribeMutation

class ResubscribeOperation(companyId: String, productCode: String, partnerReceipt: String, offerId: String) : SaveLastGraphQLOperation<CreatedSubscriptionModel, CreatedSubscriptionModel, ResubscribeMutation.Data, ResubscribeMutation.Variables>  {

    /**
     * No query is defined; the mutation built in init carries the request.
     */
    override val query: Query<ResubscribeMutation.Data, ResubscribeMutation.Data, ResubscribeMutation.Variables>? = null
    /**
     * Assigned in init because it needs the constructor arguments.
     */
    override val mutation: Mutation<ResubscribeMutation.Data, ResubscribeMutation.Data, ResubscribeMutation.Variables>?
    override val responseConverter: TypeConverter<ResubscribeMutation.Data, CreatedSubscriptionModel> = object : TypeConverter<ResubscribeMutation.Data, CreatedSubscriptionModel> {
        override fun convertType(input: ResubscribeMutation.Data): CreatedSubscriptionModel {
            // Each step is null-safe, so a response without the resubscribe payload or request
            // gives a model with a null id instead of throwing.
            return CreatedSubscriptionModel(input.Subscription_Subscription_resubscribe()?.subscriptionResubscribeRequest()?.id())
        }
    }
    override val typeConverter: TypeConverter<CreatedSubscriptionModel, CreatedSubscriptionModel> = object : TypeConverter<CreatedSubscriptionModel, CreatedSubscriptionModel> {
        override fun convertType(input: CreatedSubscriptionModel): CreatedSubscriptionModel {
            // Identity mapping, since the response converter already produces the final model
            // type.
            return input
        }
    }

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()
    override val desiredGraphqlClient: String
        get() = "subscriptions.data"
    override val dataIdentifier: DataIdentifier<CreatedSubscriptionModel> = CreatedSubscriptionIdentifier()

    init {
        var mutationBuilder: ResubscribeMutation.Builder = ResubscribeMutation.builder()
        // Each constructor argument goes to its matching builder setter, so partnerReceipt feeds
        // partnerReciept.
        mutation = mutationBuilder.companyId(companyId).productCode(productCode).partnerReciept(partnerReceipt).offerId(offerId).build()
    }
}
