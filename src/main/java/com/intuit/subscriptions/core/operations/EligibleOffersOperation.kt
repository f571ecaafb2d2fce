/*
 * Runs a GraphQL query for the eligible offers of one company and product code, and turns its data
 * into an EligibleOffersModel. The query's arguments are fixed when the operation is built. The
 * response converter shapes the query data into the model, and the second type converter hands
 * that model on unchanged. The operation names the "subscriptions.data" client, sets no mutation
 * and asks for no storage.
 */
package com.intuit.subscriptions.core.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.subscriptions.core.dataIdentifiers.EligibleOffersIdentifier
import com.intuit.subscriptions.core.models.EligibleOfferModel
import com.intuit.subscriptions.core.models.EligibleOffersModel
import com.intuit.v4.EligibleOffersQuery

/**
 * Operation class that performs EligibleOffersQuery
 *
 * @param companyId company ID
 * @param productCode product code
 */
class EligibleOffersOperation(companyId: String, productCode: String) :
    SaveLastGraphQLOperation<EligibleOffersModel, EligibleOffersModel, EligibleOffersQuery.Data, EligibleOffersQuery.Variables> {

    override val desiredGraphqlClient: String
        get() = "subscriptions.data"

    /**
     * Built once from the constructor arguments, so each instance always queries the same company
     * and product; other values need a new operation.
     */
    override val query: Query<EligibleOffersQuery.Data, EligibleOffersQuery.Data, EligibleOffersQuery.Variables>? =
        EligibleOffersQuery.builder()
            .companyId(companyId)
            .productCode(productCode)
            .build()

    override val mutation: Mutation<EligibleOffersQuery.Data, EligibleOffersQuery.Data, EligibleOffersQuery.Variables>? = null

    // Maps each edge of the eligible offers to a model holding its offer ID; a missing offer list stays null
    override val responseConverter: TypeConverter<EligibleOffersQuery.Data, EligibleOffersModel> =
        object : TypeConverter<EligibleOffersQuery.Data, EligibleOffersModel> {
            override fun convertType(input: EligibleOffersQuery.Data): EligibleOffersModel {
                // Each safe call turns a missing catalog, offer connection or edge list into null.
                val edges = input.catalog()?.offers_eligibleOffers()?.edges()
                // The list keeps one model per edge: with three edges, one lacking a node, the
                // result has three models, one with a null offer ID.
                return EligibleOffersModel(edges?.map { edge ->
                    EligibleOfferModel(edge.node()?.fragments()?.eligibleOffer()?.offerId())
                })
            }
        }

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()

    override val dataIdentifier: DataIdentifier<EligibleOffersModel> = EligibleOffersIdentifier()

    override val typeConverter: TypeConverter<EligibleOffersModel, EligibleOffersModel> =
        object : TypeConverter<EligibleOffersModel, EligibleOffersModel> {
            // Returns the same instance, with no copy.
            override fun convertType(input: EligibleOffersModel): EligibleOffersModel = input
        }
}
