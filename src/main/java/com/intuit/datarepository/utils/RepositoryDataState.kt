/*
 * Sealed state of repository data. Loaded and Stale carry data and count as loaded, while Error
 * and NotLoaded hold null data and count as not loaded.
 */
package com.intuit.datarepository.utils

sealed class RepositoryDataState<DataType> {
    abstract val isLoaded: Boolean

    /**
     * Derived from isLoaded, so Error and NotLoaded both report true here.
     */
    val isNotLoaded: Boolean
        get() = isLoaded.not()

    abstract val data: DataType?

    class Loaded<DataType>(override val data: DataType) : RepositoryDataState<DataType>() {
        override val isLoaded = true
    }

    class Stale<DataType>(override val data: DataType) : RepositoryDataState<DataType>() {
        override val isLoaded = true
    }

    class Error<DataType> : RepositoryDataState<DataType>() {
        override val isLoaded = false
        override val data: DataType? = null
    }

    class NotLoaded<DataType> : RepositoryDataState<DataType>() {
        override val isLoaded = false
        override val data: DataType? = null
    }
}
