/*
 * Reads the product entitlements for one id over GraphQL and turns the response into a
 * SubscriptionEntitlementsModel. The query is fixed when the object is built, and there is no
 * mutation, so the operation only reads. The response converter walks the node's subscription
 * entitlement fragment into Entitlement objects. The type converter then hands that model on
 * unchanged, and the data identifier labels the result.
 */
package com.intuit.subscriptions.core.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.subscriptions.core.dataIdentifiers.SubscriptionEntitlementsIdentifier
import com.intuit.subscriptions.core.models.Entitlement
import com.intuit.subscriptions.core.models.SubscriptionEntitlementsModel
import com.intuit.v4.SubscriptionEntitlementQuery

class SubscriptionEntitlementsOperation(id: String) : SaveLastGraphQLOperation<SubscriptionEntitlementsModel, SubscriptionEntitlementsModel, SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Variables> {
    /**
     * Built eagerly from the constructor id, so each instance always queries that same id.
     */
    override val query: Query<SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Variables>? = SubscriptionEntitlementQuery.builder()
            .id(id)
            .build()

    /**
     * Null because this operation only reads and never writes.
     */
    override val mutation: Mutation<SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Data, SubscriptionEntitlementQuery.Variables>? = null
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()

    /**
     * Names which configured GraphQL client should run the query.
     */
    override val desiredGraphqlClient: String = "subscriptions.data"

    override val responseConverter: TypeConverter<SubscriptionEntitlementQuery.Data, SubscriptionEntitlementsModel> =
            object : TypeConverter<SubscriptionEntitlementQuery.Data, SubscriptionEntitlementsModel> {
                override fun convertType(input: SubscriptionEntitlementQuery.Data): SubscriptionEntitlementsModel {
                    // Any null along the chain (no node, fragment or entitlement list) leaves
                    // productEntitlements null, not empty, and that null goes into the model.
                    // Otherwise each entry is copied field for field.
                    val productEntitlements = input.node()?.fragments()?.subscriptionEntitlement()?.productEntitlements()?.map { entitlement ->
                        Entitlement(
                                flavor = entitlement.flavor(),
                                entitlementEndDate = entitlement.entitlementEndDate(),
                                realmId = entitlement.realmId(),
                                serviceStatus = entitlement.serviceStatus(),
                                partnerId = entitlement.partnerId(),
                                source = entitlement.source(),
                                offeringId = entitlement.offeringId(),
                                status = entitlement.status()
                        )
                    }
                    return SubscriptionEntitlementsModel(productEntitlements)
                }

            }

    override val typeConverter: TypeConverter<SubscriptionEntitlementsModel, SubscriptionEntitlementsModel> =
            object : TypeConverter<SubscriptionEntitlementsModel, SubscriptionEntitlementsModel> {
                override fun convertType(input: SubscriptionEntitlementsModel): SubscriptionEntitlementsModel {
                    // Identity conversion, so the model from the response converter is passed on
                    // as is.
                    return input
                }

            }

    override val dataIdentifier: DataIdentifier<SubscriptionEntitlementsModel> = SubscriptionEntitlementsIdentifier()
}
