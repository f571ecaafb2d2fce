/*
 * One dropdown option; every property is optional and value may hold any type.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class DropdownChoice(
    var id: String? = null,
    var label: AssetWrapper? = null,
    var value: Any? = null
)
