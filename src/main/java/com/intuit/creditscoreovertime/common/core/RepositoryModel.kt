/*
 * Tags a repository result as loaded, loaded with errors, or failed. Every state carries a
 * nullable model, and the two error states also carry GraphQL errors.
 */
package com.intuit.creditscoreovertime.common.core

import com.apollographql.apollo.api.Error

sealed class RepositoryModel<T> {

    abstract val model: T?

    class Loaded<T>(override val model: T?): RepositoryModel<T>()
    class LoadedWithErrors<T>(val errors: List<Error?>, override val model: T?): RepositoryModel<T>()
    class Failure<T>(val errors: List<Error?>, override val model: T?): RepositoryModel<T>()
}
