package com.intuit.datalayer.utils

/**
 * Shared messages for data layer failures. These are compile-time constants, so modules that read
 * them copy the text in when they are built. Changing a string therefore needs every such module
 * to be rebuilt before the new text appears.
 */
object DataLayerErrorMessages {

  /**
   * Uninitialized networking client
   */
  const val UNINITIALIZED_NETWORKING_CLIENT =
    "uninitialized networking client"

  /**
   * data retrieve: no data has been retrieved from any location
   */
  const val DATA_RETRIEVE_NONE =
    "unable to retrieve any data"

  /**
   * data retrieve: retrieving from cache returned no data
   */
  const val DATA_RETRIEVE_CACHE_NOT_FOUND =
    "no cache data found"

  /**
   * data retrieve: retrieving from persistence storage returned no data
   */
  const val DATA_RETRIEVE_PERSISTENCE_NOT_FOUND =
    "no persistence data found"

  /**
   * data retrieve: retrieving from cache is disabled
   */
  const val DATA_RETRIEVE_SKIPPED =
    "skipped"

  /**
   * data storage generic failure
   */
  const val DATA_STORAGE_GEN_FAILURE =
    "unforeseen data storage failure"

  /**
   * data storage persistence failure
   */
  const val DATA_PERSIST_STORAGE_FAILURE =
    "data persistence storage failure"

  /**
   * data storage cache failure
   */
  const val DATA_CACHE_STORAGE_FAILURE =
    "data cache storage failure"

  /**
   * data storage cache and persistence failure
   */
  const val DATA_CACHE_PERSIST_STORAGE_FAILURE =
    "data cache and persistence storage failure"

  /**
   * network call failure
   */
  const val NETWORK_CALL_FAILURE =
    "network call failure"

}
