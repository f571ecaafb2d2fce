/*
 * Describes one landing detail entry as an Asset; the icon and label may each be null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingDetailsAsset(
    override var id: String,
    override var type: String,
    var icon: ImageWrapper? = null,
    var label: TextWrapper? = null
) : Asset()
