package com.intuit.datarepository.clientinterfaces

/**
 * DataType serves only as a type marker; no member here uses it.
 */
interface RepositoryDataIdentifier<out DataType> {
    /**
     * There must be a unique identifier within a domain/app id combination
     */
    val uniqueIdentifier: String
}
