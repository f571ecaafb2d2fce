/*
 * Describes an input by required id and type, with optional label and binding string.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class InputAsset(
    override var id: String,
    override var type: String,
    var label: TextWrapper? = null,
    var binding: String? = null
) : Asset()
