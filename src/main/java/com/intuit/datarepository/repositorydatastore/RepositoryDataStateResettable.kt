package com.intuit.datarepository.repositorydatastore

// type erasure-safe interface for use with Hashmaps
internal interface RepositoryDataStateResettable {
    /**
     * Lets the store reset entries of any DataType without knowing it.
     */
    fun resetDataStateToNotLoaded()
}
