/*
 * Sends a request to create a subscription and turns the reply into a model holding the new
 * subscription's id. The five constructor arguments go into a single mutation, the reply is mapped
 * by the response converter, and the second converter hands that model on unchanged. No query is
 * built, the result uses a no-storage policy, and a fixed client name picks the GraphQL client.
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
import com.intuit.v4.CreateSubscriptionMutation

class CreateSubscriptionOperation(companyId: String, companyType: String, productCode: String, partnerReceipt: String, offerId: String) :
    SaveLastGraphQLOperation<CreatedSubscriptionModel, CreatedSubscriptionModel, CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Variables> {

    /**
     * The id is read through a null-safe chain, so a reply without the createSubscription result
     * or its request object gives a model whose id is null instead of throwing.
     */
    override val responseConverter = object : TypeConverter<CreateSubscriptionMutation.Data, CreatedSubscriptionModel> {
        override fun convertType(input: CreateSubscriptionMutation.Data): CreatedSubscriptionModel =
            CreatedSubscriptionModel(id = input.Subscription_Subscription_createSubscription()?.subscriptionDefinitionsCreateSubscriptionRequest()?.id())
    }
    override val query: Query<CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Variables>? = null
    /**
     * Each constructor argument goes to the builder method of the same name.
     */
    override val mutation: Mutation<CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Data, CreateSubscriptionMutation.Variables>? = CreateSubscriptionMutation.builder().companyId(companyId).companyType(companyType).productCode(productCode).partnerReceipt(partnerReceipt).offerId(offerId).build()
    override val dataIdentifier: DataIdentifier<CreatedSubscriptionModel> = CreatedSubscriptionIdentifier()
    override val typeConverter: TypeConverter<CreatedSubscriptionModel, CreatedSubscriptionModel> = object : TypeConverter<CreatedSubscriptionModel, CreatedSubscriptionModel> {
        // The input is returned as is, since the response converter already produced the final
        // model.
        override fun convertType(input: CreatedSubscriptionModel): CreatedSubscriptionModel  = input

    }
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()
    override val desiredGraphqlClient: String
        get() = "subscriptions.data"
}
