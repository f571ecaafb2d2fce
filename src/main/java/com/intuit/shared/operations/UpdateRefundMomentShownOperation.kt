/*
 * Records whether the refund moment was shown, sending the flag as a mutation on the `ty2020`
 * field of a tax-year input. That input is nested inside `MintRefundMoment_Input`. The reply is
 * read back along the same path to a Boolean. Unlike the other two operations, this one takes no
 * caller headers and uses the `NoStorage` policy. Those values, along with the client key, are
 * fields set once per instance, while the mutation and converters are getters rebuilt on each
 * read.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.UpdateMintRefundMomentMutation
import com.intuit.shared.apollo.type.MintRefundMoment_Input
import com.intuit.shared.apollo.type.TaxYearType_Input
import com.intuit.shared.dataidentifier.RefundMomentShownStatusIdentifier

class UpdateRefundMomentShownOperation constructor(
    private val refundMomentShown: Boolean
) : SaveLastGraphQLOperation<Boolean, Boolean, UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Variables> {

    /**
     * A new empty map is made per instance, since the constructor accepts no headers.
     */
    override val headers: MutableMap<String, String> = HashMap()
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.NoStorage()
    override val desiredGraphqlClient: String = "shared.dataAPI"

    override val dataIdentifier: DataIdentifier<Boolean>
        get() = RefundMomentShownStatusIdentifier()

    /**
     * Only the `ty2020` year is set on the tax-year input; no other year is given a value in this
     * builder.
     */
    override val mutation: Mutation<UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Variables>?
        get() = UpdateMintRefundMomentMutation.builder()
            .refundMomentShownStatus(
                MintRefundMoment_Input.builder()
                    .refundMomentShown(
                        TaxYearType_Input.builder()
                            .ty2020(refundMomentShown)
                            .build()
                    )
                    .build()
            )
            .build()

    override val query: Query<UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Data, UpdateMintRefundMomentMutation.Variables>?
        get() = null

    override val responseConverter: TypeConverter<UpdateMintRefundMomentMutation.Data, Boolean>
        get() = object : TypeConverter<UpdateMintRefundMomentMutation.Data, Boolean> {
            // Any missing level yields false. For example, a null `updateMintRefundMoment()`
            // returns false, so callers cannot tell a missing value from an explicit false.
            override fun convertType(input: UpdateMintRefundMomentMutation.Data): Boolean {
                return input.updateMintRefundMoment()?.refundMomentShown()?.ty2020() ?: false
            }
        }

    override val typeConverter: TypeConverter<Boolean, Boolean>
        get() = object : TypeConverter<Boolean, Boolean> {
            // Both types are Boolean, so the value is returned unchanged.
            override fun convertType(input: Boolean): Boolean {
                return input
            }
        }
}
