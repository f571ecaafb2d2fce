/*
 * Nullable paging state: end cursor plus previous- and next-page flags.
 */
package com.intuit.shared.model.points

data class PaginationEntity (
    val endCursor: String?,
    val hasPreviousPage: Boolean?,
    val hasNextPage: Boolean?
)
