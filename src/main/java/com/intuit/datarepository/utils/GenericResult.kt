package com.intuit.datarepository.utils

/**
 *  Holds [success] & [failure] type for the [GenericResult] sealed classes
 */
sealed class GenericResult<out SuccessType, out FailureType> {
    /**
     * Both type parameters are covariant, so Success<S, Nothing> fits any GenericResult<S, F>.
     */
    class Success<out SuccessType, out FailureType>(val success: SuccessType): GenericResult<SuccessType, FailureType>()

    class Failure<out SuccessType, out FailureType>(val failure: FailureType): GenericResult<SuccessType, FailureType>()
}
