/*
 * Wraps a single mutable filter string as a model value.
 */
package com.intuit.beyond.library.common.models

data class FilterObject(
    var filter: String
)
