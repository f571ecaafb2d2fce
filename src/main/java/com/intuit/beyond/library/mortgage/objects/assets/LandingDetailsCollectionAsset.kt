/*
 * Groups landing detail entries under one Asset; the details list may be null or empty.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingDetailsCollectionAsset(
    override var id: String,
    override var type: String,
    var details: MutableList<LandingDetailsWrapper>? = null
) : Asset()
