/*
 * Carries an asset's inherited id and type plus optional applicability, label and actions.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class NoteAsset(
    override var id: String,
    override var type: String,
    var applicability: String? = null,
    var label: TextWrapper? = null,
    var actions: List<ActionWrapper>? = null
) : Asset()
