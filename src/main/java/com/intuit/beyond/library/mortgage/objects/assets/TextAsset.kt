/*
 * Holds a text asset: required id and type, with nullable text fields.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class TextAsset(
    override var id : String,
    override var type: String,
    var accessibility: String? = null,
    var value : String? = null,
    var modifiers: List<Modifier>? = null
) : Asset()
