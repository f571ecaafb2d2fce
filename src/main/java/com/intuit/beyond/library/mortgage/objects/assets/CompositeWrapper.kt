/*
 * Holds one optional CompositeAsset, null unless passed in or assigned later.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CompositeWrapper(
        var asset: CompositeAsset? = null
)
