/*
 * Mutable holder for a nullable stacked flag that defaults to false.
 */
package com.intuit.nativeplayerassets.models.fuego

data class AttributeContainer (
    var stacked: Boolean? = false
)
