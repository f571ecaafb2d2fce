package com.intuit.datalayer.utils

/**
 * An unified class used for fetching data from cache
 * (either `APIResponseDataCache` or `APIResponseDataPersistence`).
 *
 * There are 2 main data store locations supported - Memory cache and
 * persistence storage. Persistence storage refers to any long-term
 * data persistence, i.e. a database.
 */
sealed class DataState<DataType> {
  /**
   * Empty and LoadingError always return null here, and Loaded may hold null too. Check the
   * subclass, not data, to tell the outcomes apart.
   */
  abstract val data: DataType?

  /**
   * Varieties of data stores supported.
   */
  enum class DataStoreLocations {
    /**
     * Data store: memory cache.
     */
    CACHE,

    /**
     * Data store: long-term persistent storage.
     */
    PERSISTENCE,

    /**
     * Data store: memory cache and long-term persistent storage.
     */
    CACHE_AND_PERSISTENCE,

    /**
     * Data store: none.
     */
    NONE
  }

  /**
   * An empty data state indicates that neither a network call nor data
   * retrieval from memory cache or persistence storage does not return
   * viable data (i.e. a `null` value is present).
   */
  class Empty<DataType> : DataState<DataType>() {
    /**
     * Empty has no equality override, so two instances are never ==. Check it by type instead.
     */
    override val data: DataType? = null
  }

  /**
   * A loaded data state indicates that either a network call or data
   * retrieval from memory cache or persistence storage returns viable
   * data.
   */
  class Loaded<DataType>(
    override val data: DataType?,
    val location: DataStoreLocations
  ) : DataState<DataType>()

  /**
   * A loading error data state includes a [DataLayerError] object
   * relaying the error incurred from either:
   * * a network call
   * * attempted save of data to memory cache or persistence storage
   * * both
   */
  class LoadingError<DataType>(
    val error: DataLayerError
  ) : DataState<DataType>() {
    override val data: DataType? = null
  }
}
