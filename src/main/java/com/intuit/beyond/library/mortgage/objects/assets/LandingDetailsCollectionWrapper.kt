/*
 * Wraps an optional LandingDetailsCollectionAsset, which stays null unless one is supplied.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingDetailsCollectionWrapper(var asset: LandingDetailsCollectionAsset? = null)
