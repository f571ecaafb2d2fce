/*
 * Holds an optional title, label and action; equality compares every property.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CtaAsset(
    override var id: String,
    override var type: String,
    var title: TextWrapper? = null,
    var label: TextWrapper? = null,
    var action: ActionWrapper? = null,
) : Asset()
