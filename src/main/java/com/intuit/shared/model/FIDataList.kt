/*
 * Wraps a nullable list of FiData records in one object.
 */
package com.intuit.shared.model

data class FIDataList(
    val fiDataList: List<FiData>?
)
