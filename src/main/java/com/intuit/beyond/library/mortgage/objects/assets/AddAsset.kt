/*
 * An Asset with required id and type and an optional string value that defaults to null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class AddAsset(
    override var id: String,
    override var type: String,
    var value: String? = null
) : Asset()
