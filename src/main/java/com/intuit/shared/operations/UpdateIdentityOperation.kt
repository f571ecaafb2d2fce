/*
 * Sends a person's identity fields to the server as a GraphQL mutation and turns the reply into a
 * plain message string. Each time `mutation` is read, the held `UpdateIdentityInput` model is
 * copied field by field into the generated Apollo input type. The query is null, so the mutation
 * is the only request this operation describes. The reply passes through `responseConverter` to a
 * String, which `typeConverter` then returns unchanged; storage is set to local cache only.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.UpdateIdentityMutation
import com.intuit.shared.dataidentifier.UpdateIdentityInputDataIdentifier
import com.intuit.shared.model.UpdateIdentityInput

class UpdateIdentityOperation constructor(
    private val updateIdentityInput: UpdateIdentityInput,
    mutationHeaders: MutableMap<String, String> = mutableMapOf()
) :
    SaveLastGraphQLOperation<String, String, UpdateIdentityMutation.Data, UpdateIdentityMutation.Variables> {

    /**
     * The caller's map instance is kept as is. The default builds a new empty map for each
     * operation, so operations never share a default header map.
     */
    override val headers = mutationHeaders

    override val dataIdentifier: DataIdentifier<String>
        get() = UpdateIdentityInputDataIdentifier()


    /**
     * Being a getter, this builds a new mutation from the current model values on every read. The
     * generated input type shares its simple name with the model, so it is written out in full.
     */
    override val mutation: Mutation<UpdateIdentityMutation.Data, UpdateIdentityMutation.Data, UpdateIdentityMutation.Variables>?
        get() = UpdateIdentityMutation.builder()
            .updateIdentityInput(
                com.intuit.shared.apollo.type.UpdateIdentityInput.builder()
                    .firstName(updateIdentityInput.firstName)
                    .lastName(updateIdentityInput.lastName)
                    .birthDate(updateIdentityInput.birthDate)
                    .occupation(updateIdentityInput.occupation)
                    .build()
            )
            .build()

    /**
     * Null here leaves the mutation as the only request this operation defines.
     */
    override val query: Query<UpdateIdentityMutation.Data, UpdateIdentityMutation.Data, UpdateIdentityMutation.Variables>?
        get() = null

    override val responseConverter: TypeConverter<UpdateIdentityMutation.Data, String>
        get() = object : TypeConverter<UpdateIdentityMutation.Data, String> {
            override fun convertType(input: UpdateIdentityMutation.Data): String {
                // If either updateIdentity or its message is absent, this returns "", so an absent
                // message and an empty one look the same to callers.
                return input.updateIdentity()?.message() ?: ""
            }
        }

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()


    /**
     * The stored type and the response type are both String, so conversion returns its input.
     */
    override val typeConverter: TypeConverter<String, String>
        get() = object : TypeConverter<String, String> {
            override fun convertType(input: String): String {
                return input
            }
        }

    /**
     * Every operation in this package names the same client key.
     */
    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"

}
