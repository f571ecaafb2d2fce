/*
 * Fetches the Mint migration application channel through a GraphQL query on the "shared.dataAPI"
 * client. The response is reduced to a MintMigrationAppChannel that holds the first listed
 * channel, or null. That value then passes through an identity converter and is kept in the local
 * cache only, under MintMigrationAppChannelIdentifier.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.GetMintMigrationApplicationChannelQuery
import com.intuit.shared.dataidentifier.MintMigrationAppChannelIdentifier
import com.intuit.shared.model.MintMigrationAppChannel

internal class FetchMintMigrationAppChannelOperation :
    SaveLastGraphQLOperation<MintMigrationAppChannel, MintMigrationAppChannel, GetMintMigrationApplicationChannelQuery.Data, Operation.Variables> {
    /**
     * No mutation is supplied, so the query below is the only GraphQL request this operation
     * defines.
     */
    override val mutation: Mutation<GetMintMigrationApplicationChannelQuery.Data,
        GetMintMigrationApplicationChannelQuery.Data, Operation.Variables>? = null

    /**
     * The lazy delegate builds the query on first access and reuses that instance afterwards.
     */
    override val query: Query<GetMintMigrationApplicationChannelQuery.Data,
        GetMintMigrationApplicationChannelQuery.Data, Operation.Variables>? by lazy {
        GetMintMigrationApplicationChannelQuery.builder().build()
    }

    override val dataIdentifier: DataIdentifier<MintMigrationAppChannel> = MintMigrationAppChannelIdentifier()

    override val desiredGraphqlClient = "shared.dataAPI"
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val responseConverter: TypeConverter<GetMintMigrationApplicationChannelQuery.Data, MintMigrationAppChannel> =
        object : TypeConverter<GetMintMigrationApplicationChannelQuery.Data, MintMigrationAppChannel> {
            override fun convertType(input: GetMintMigrationApplicationChannelQuery.Data): MintMigrationAppChannel {
                // Each step of the chain is null-safe, and getOrNull(0) gives null for an empty
                // list. A missing consumer, experiences, migration or channel list, or an empty
                // list, therefore yields a MintMigrationAppChannel holding null rather than an
                // error. For a two-element list, only the first element is kept.
                return MintMigrationAppChannel(
                    input.consumer()?.experiences()?.mintMigration()?.applicationChannel()?.getOrNull(
                        0
                    )
                )
            }
        }

    override val typeConverter: TypeConverter<MintMigrationAppChannel, MintMigrationAppChannel> =
        object : TypeConverter<MintMigrationAppChannel, MintMigrationAppChannel> {
            override fun convertType(input: MintMigrationAppChannel): MintMigrationAppChannel {
                return input
            }
        }
}
