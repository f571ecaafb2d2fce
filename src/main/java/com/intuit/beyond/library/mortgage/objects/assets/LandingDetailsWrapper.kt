/*
 * Wraps one optional LandingDetailsAsset, the element type of a collection's details list.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingDetailsWrapper(var asset: LandingDetailsAsset? = null)
