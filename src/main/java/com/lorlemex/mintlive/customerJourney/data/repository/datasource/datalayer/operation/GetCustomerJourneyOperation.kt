/*
 * Describes a query-only GraphQL operation that loads one user's customer journey for the data
 * layer and maps the response into the app's CustomerJourney model. The query is built once, when
 * the object is constructed, from the auth id, so each instance is tied to one user. The response
 * converter walks consumer, finance and customerJourney, rebuilds the engagement, and maps the
 * state and status strings to enum entries by exact name. The type converter then passes the model
 * through unchanged.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.datalayer.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.mintlive.apollo.GetCustomerJourneyQuery
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourneyState
import com.lorlemex.mintlive.customerJourney.data.model.Engagement
import com.lorlemex.mintlive.customerJourney.data.model.Status
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.datalayer.identifier.MintLiveGetCustomerJourneyIdentifier

class GetCustomerJourneyOperation(
    authId: String
) : SaveLastGraphQLOperation<
        CustomerJourney,
        CustomerJourney,
        GetCustomerJourneyQuery.Data,
        GetCustomerJourneyQuery.Variables
        > {

    // The mutation is null because this operation only reads.
    override val mutation: Mutation<GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Variables>? = null

    override val dataIdentifier: DataIdentifier<CustomerJourney> = MintLiveGetCustomerJourneyIdentifier()

    override val desiredGraphqlClient: String = "shared.dataAPI"

    override val query: Query<GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Data, GetCustomerJourneyQuery.Variables>? =
        GetCustomerJourneyQuery.builder()
            .authId(authId)
            .build()

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val responseConverter: TypeConverter<GetCustomerJourneyQuery.Data, CustomerJourney>
        get() = object : TypeConverter<GetCustomerJourneyQuery.Data, CustomerJourney> {
            override fun convertType(input: GetCustomerJourneyQuery.Data): CustomerJourney {
                // A null at any step of consumer, finance or customerJourney makes this null, yet
                // a CustomerJourney is still built and returned below.
                val customerJourney = input.consumer()?.let { consumer ->
                    consumer.finance()?.let { finance ->
                        finance.customerJourney()
                    }
                }
                var localEngagement: Engagement? = customerJourney?.let { journey ->
                    journey.engagement()?.let { engagement ->
                        Engagement(
                            id = engagement.engagementId(),
                            status = getStatus(engagement.engagementStatus()),
                            appointmentDateTime = engagement.appointmentDateTime()
                        )
                    }

                }
                // With a null journey every field is null except the state, which becomes UNKNOWN,
                // so this converter never returns null.
                return CustomerJourney(
                    firstName = customerJourney?.firstName(),
                    customerJourneyState = getCustomerJourneyState(customerJourney?.state()),
                    appointmentDateTime = customerJourney?.appointmentDateTime(),
                    engagement = localEngagement
                )
            }
        }

    // This is an identity conversion, because the converted type and the stored type are both
    // CustomerJourney.
    override val typeConverter: TypeConverter<CustomerJourney, CustomerJourney>
        get() = object : TypeConverter<CustomerJourney, CustomerJourney> {
            override fun convertType(input: CustomerJourney): CustomerJourney {
                return input
            }
        }

    // The name match is case-sensitive, and a null or unrecognised string leaves UNKNOWN. Enum
    // names are unique, so at most one entry can match even though the loop has no break.
    private fun getCustomerJourneyState(state: String?): CustomerJourneyState {
        var retStatus: CustomerJourneyState = CustomerJourneyState.UNKNOWN
        for (stage in CustomerJourneyState.values()) {
            if (stage.name == state)
                retStatus = stage
        }
        return retStatus
    }

    // Matches the enum entry by name; null when no entry matches
    private fun getStatus(status: String?): Status? {
        // Unlike the state lookup there is no fallback entry, so an engagement status that matches
        // no entry stays null in the Engagement.
        var retStatus: Status? = null
        for (entry in Status.values()) {
            if (entry.name == status)
                retStatus = entry
        }
        return retStatus
    }
}
