/*
 * Sends one tax import consent as a GraphQL mutation and reduces the reply to a TaxImportResult
 * success flag. The mutation is built lazily from the consent given to the constructor. The reply
 * then goes through responseConverter and the identity typeConverter. The storage policy is
 * NoStorage, and the operation is keyed by TaxImportConsentDataIdentifier.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PostConsentsMutation
import com.intuit.shared.dataidentifier.TaxImportConsentDataIdentifier
import com.intuit.shared.model.TaxImportConsent
import com.intuit.shared.model.TaxImportResult

/**
 * Operation to send tax import consents. The resulting boolean is true if the response code is 0
 */
class PostTaxImportConsentsOperation(private val taxImportConsent: TaxImportConsent) : SaveLastGraphQLOperation<TaxImportResult,
    TaxImportResult, PostConsentsMutation.Data, PostConsentsMutation.Variables> {

    /**
     * No query is given, so this operation only writes.
     */
    override val query: Query<PostConsentsMutation.Data, PostConsentsMutation.Data, PostConsentsMutation.Variables>? = null
    override val headers: Map<String, String> = hashMapOf()

    /**
     * The consent is converted with getToPostConsentsInput only when the mutation is first
     * accessed, not at construction.
     */
    override val mutation: Mutation<PostConsentsMutation.Data, PostConsentsMutation.Data, PostConsentsMutation.Variables> by lazy {
        PostConsentsMutation.builder().postConsentsInput(taxImportConsent.getToPostConsentsInput()).build()
    }

    override val responseConverter: TypeConverter<PostConsentsMutation.Data, TaxImportResult> = object : TypeConverter<PostConsentsMutation.Data, TaxImportResult> {
        override fun convertType(input: PostConsentsMutation.Data): TaxImportResult {
            // Only a response code equal to 0 counts as success. For example, 0 gives true, while
            // 5 gives false, and so does a null postConsents or a null responseCode.
            return if (input.postConsents()?.responseCode()?.toInt() == 0) {
                TaxImportResult(true)
            } else {
                TaxImportResult(false)
            }
        }
    }

    /**
     * NoStorage is selected, since the result is only a one-off status for this send.
     */
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()

    /**
     * Identity converter: the TaxImportResult from responseConverter is returned unchanged.
     */
    override val typeConverter: TypeConverter<TaxImportResult, TaxImportResult> = object : TypeConverter<TaxImportResult, TaxImportResult> {
        override fun convertType(input: TaxImportResult): TaxImportResult {
            return input
        }
    }

    override val dataIdentifier: DataIdentifier<TaxImportResult> = TaxImportConsentDataIdentifier()

    override val desiredGraphqlClient: String = "shared.dataAPI"
}
