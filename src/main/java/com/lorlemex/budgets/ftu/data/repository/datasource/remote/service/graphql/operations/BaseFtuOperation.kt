/*
 * Gives this module's GraphQL save-last operations their shared setup. Subclasses supply a key
 * string and the Apollo types. This base turns the key into a data identifier, passes data through
 * unchanged, and fixes the client name and a local-cache-only storage policy. Both the
 * typeConverter property and the class itself convert by returning the input as it is.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.repository.IOperation

abstract class BaseFtuOperation<DataType : Any, ApolloOperationData : Operation.Data, ApolloOperationVariables : Operation.Variables> :
    SaveLastGraphQLOperation<DataType, DataType, ApolloOperationData, ApolloOperationVariables>,
    TypeConverter<DataType, DataType>,
    IOperation<IGraphQlOperationVisitor> {

    // Unique identifier string backing the data identifier of this operation
    abstract fun getDataIdentifier(): String

    /**
     * uniqueIdentifier is a getter, so getDataIdentifier() runs on each read rather than during
     * base construction, when subclass properties are not yet initialized.
     */
    final override val dataIdentifier: DataIdentifier<DataType> = object : DataIdentifier<DataType> {
        override val uniqueIdentifier: String get() = this@BaseFtuOperation.getDataIdentifier()
    }

    final override val typeConverter: TypeConverter<DataType, DataType> = object : TypeConverter<DataType, DataType> {
        override fun convertType(input: DataType): DataType = input
    }

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    override fun convertType(input: DataType): DataType = input

}
