package com.intuit.datalayer.utils

/**
 * Encompasses all error types incurred within the [DataRepository].
 *
 * The data models may vary between [GraphQLError] and [RestError].
 *
 * Regardless of such, an [Error] is also included to encompass problems
 * reading and writing to app storage.
 */
class DataLayerError(
  val graphQLError: GraphQLError? = null,

  val restError: RestError? = null,

  val storageError: Error? = null
)
