/*
 * An Asset subclass for an action, with required id and type and optional label, metadata, value
 * and icon.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ActionAsset(
    override var id: String,
    override var type: String,
    var label: TextWrapper? = null,
    var metaData: MetaData? = null,
    var value: String? = null ,
    var icon: ImageWrapper? = null
) : Asset()
