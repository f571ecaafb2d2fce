package com.intuit.shared.model.points

/**
 *  Model class for Pagination
 */
data class PaginatedObject<T>(
    val data: List<T>,
    val paginationEntity: PaginationEntity
)
