/*
 * Immutable label/value pair in which both strings are required and non-null.
 */
package com.intuit.beyond.library.objects

data class TableRow (
        val label: String,
        val value: String
)
