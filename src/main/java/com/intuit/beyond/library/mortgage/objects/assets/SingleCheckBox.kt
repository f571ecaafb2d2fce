/*
 * Describes one checkbox: optional id, label and a wrapped choice-detail asset.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class SingleCheckBox(
    var id: String? = null,
    var label: TextWrapper? = null,
    var choiceDetail: AssetWrapper? = null
)
