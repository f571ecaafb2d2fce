/*
 * Sends the user's initials to the server as a GraphQL mutation and returns the initials that come
 * back in the response. Only the mutation side is filled in: it is built from the constructor's
 * initials, the query is null, and the identity type converter passes the resulting String through
 * unchanged. The result is keyed by UpdateUserInitialsIdentifier, uses a local-cache-only storage
 * policy and names "shared.dataAPI" as its client.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsUpdateUserInitialsMutation
import com.intuit.shared.apollo.type.MintPointGroupsUserInitialsEntity_Input
import com.intuit.shared.dataidentifier.points.UpdateUserInitialsIdentifier

class UpdateUserInitialsOperation(
    val initials: String,
) : SaveLastGraphQLOperation<String, String, PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Variables> {

    /**
     * Each read of this getter returns a new identifier instance.
     */
    override val dataIdentifier: DataIdentifier<String>
        get() = UpdateUserInitialsIdentifier()

    /**
     * Null because this operation only writes through the mutation below.
     */
    override val query: Query<PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Variables>?
        get() = null

    override val typeConverter: TypeConverter<String, String>
        get() = object : TypeConverter<String, String> {
            override fun convertType(input: String): String {
                return input
            }
        }

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    /**
     * Rebuilt on every read, so the current initials are placed into the mutation input each time
     * it is requested.
     */
    override val mutation: Mutation<PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Data, PointsUpdateUserInitialsMutation.Variables>?
        get() = PointsUpdateUserInitialsMutation.builder().input(
            MintPointGroupsUserInitialsEntity_Input.builder()
                .initials(initials)
                .build()
        ).build()


    override val responseConverter: TypeConverter<PointsUpdateUserInitialsMutation.Data, String>
        get() = object : TypeConverter<PointsUpdateUserInitialsMutation.Data, String> {
            override fun convertType(input: PointsUpdateUserInitialsMutation.Data): String {
                // Both safe calls end in orEmpty, so a missing update result or a null initials
                // field yields an empty String rather than null.
                return input.updateUserInitialsForMintPointGroups()?.initials().orEmpty()
            }
        }

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
}
