/*
 * Wraps an optional NavigationAsset in a single asset field.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class NavigationWrapper(
    var asset: NavigationAsset? = null
)
