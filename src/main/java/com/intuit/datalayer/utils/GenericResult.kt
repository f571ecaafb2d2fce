/*
 * Sealed two-way result: Success wraps a value and Failure wraps an error, with covariant
 * parameters so a result can be used as one of wider types.
 */
package com.intuit.datalayer.utils

sealed class GenericResult<out SuccessType, out FailureType> {
    class Success<SuccessType, FailureType>(val success: SuccessType) : GenericResult<SuccessType, FailureType>()
    class Failure<SuccessType, FailureType>(val failure: FailureType) : GenericResult<SuccessType, FailureType>()
}
