/*
 * Pairs an optional label with a multi-select detail; type is @Transient, so its JVM field is
 * marked transient.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ProgressiveDetailAsset(
    override var id: String,
    @Transient override var type: String,
    var label: TextWrapper? = null,
    var detail: MultiSelectWrapper? = null
) : Asset()
