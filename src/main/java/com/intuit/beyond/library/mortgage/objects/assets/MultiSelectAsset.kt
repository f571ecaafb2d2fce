/*
 * Models a multi-select asset whose choices are an optional list of single check boxes.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class MultiSelectAsset(
    override var id: String,
    override var type: String,
    var choices: List<SingleCheckBox>? = null
) : Asset()
