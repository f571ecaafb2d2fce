/*
 * Models a navigation asset with an action list, an optional title, and separate primary and
 * secondary action collections.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class NavigationAsset(
    override var id: String,
    override var type: String,
    var actions: List<ActionAsset>? = null,

    var title: TextWrapper? = null,
    var primaryActions : CollectionWrapper? = null,
    var secondaryActions : CollectionWrapper? = null
) : Asset()
