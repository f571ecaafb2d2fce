/*
 * Exception NetworkingManager throws when a Retrofit client key is already registered.
 */
package com.intuit.datarepository.exceptions

class DuplicateRetrofitClientException(message: String) : Exception(message)
