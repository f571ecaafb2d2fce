/*
 * Holds one option with a nullable id, label and binding; isSelected defaults to false.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ExclusiveChoice(
        var id: String? = null,
        var label: TextWrapper? = null,
        var isSelected: Boolean = false,
        var binding: String? = null
)
