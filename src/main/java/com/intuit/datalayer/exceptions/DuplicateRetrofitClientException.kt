/*
 * Checked exception type that only carries the message given to it.
 */
package com.intuit.datalayer.exceptions

class DuplicateRetrofitClientException(message: String): Exception(message)
