/*
 * Holds an id and name with an optional logo URL and data source.
 */
package com.intuit.shared.model

data class FiData(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val dataSource: String?
)
