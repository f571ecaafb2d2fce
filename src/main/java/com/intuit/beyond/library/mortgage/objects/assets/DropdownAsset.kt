/*
 * Describes a dropdown by label, choices, placeholder and binding string; only id and type are
 * required, and modifiers accept elements of any type.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class DropdownAsset(
    override var id: String,
    override var type: String,
    var label: TextWrapper? = null,
    var choices: List<DropdownChoice>? = null,
    var placeholder: String? = null,
    var modifiers: List<Any>? = null,
    var binding: String? = null,
    var templateData: String? = null,
    var metaData: MetaData? = null
) : Asset()
