package com.intuit.datarepository.operations.privateops

/**
 * Possible results for the refresh process, depending on settings
 *
 * @property [data] data sent back from the refresh process that can successfully be retrieved
 */
sealed class RefreshOperationResult<RepositoryDataType, RefreshErrorType> {
    /**
     * Data was successfully refreshed
     */
    class Refreshed<RepositoryDataType, RefreshErrorType>(override val data: RepositoryDataType): RefreshOperationResult<RepositoryDataType, RefreshErrorType>()
    /**
     * Data was retrieved from the cache first
     */
    class FromCache<RepositoryDataType, RefreshErrorType>(override val data: RepositoryDataType, val expired: Boolean): RefreshOperationResult<RepositoryDataType, RefreshErrorType>()
    /**
     * There was an error refreshing the data
     */
    class ErrorRefreshing<RepositoryDataType, RefreshErrorType>(val error: RefreshErrorType?): RefreshOperationResult<RepositoryDataType, RefreshErrorType>() {
        /**
         * This is always null because the private setter is never used here. Callers must read
         * error instead.
         */
        override var data: RepositoryDataType? = null
            private set
    }

    /**
     * This is nullable so that ErrorRefreshing can carry no data. Refreshed and FromCache narrow
     * it to RepositoryDataType.
     */
    abstract val data: RepositoryDataType?
}
