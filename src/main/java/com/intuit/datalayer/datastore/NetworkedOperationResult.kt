package com.intuit.datalayer.datastore

import com.intuit.datalayer.utils.GraphQLError
import com.intuit.datalayer.utils.RestError

/**
 * @suppress
 */
public class NetworkedOperationResult<DataType, NetworkDataType>(
    public var networkResponse: NetworkDataType? = null,
    public var restError: RestError? = null,
    public var graphQLError: GraphQLError? = null,
    public var dataOperationResult: DataOperationResult<DataType>? = null
)
