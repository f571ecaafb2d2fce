package com.intuit.datarepository.operations.privateops

/**
 * Options for how the payload of an operation is stored.
 *
 * sealed class is a class that restricts the creation of child classes.
 * We can create sub-classes but we need to create them in the same source file
 */
sealed class StoragePolicy {

    // payload of the operation is in memory
    class InMemory : StoragePolicy()

    // payload of a remote request response is persisted.
    // Param is an enumerated option of cache expiration timing
    class Persisted(val expirationPolicy: PersistenceExpirationPolicy) : StoragePolicy()

    // The payload of the operation is just returned to the call instead of being stored
    class NotCached : StoragePolicy()
}
