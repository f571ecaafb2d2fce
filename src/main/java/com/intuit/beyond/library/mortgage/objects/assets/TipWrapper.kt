/*
 * Wraps an optional TipAsset; @JvmOverloads adds a Java no-argument constructor.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class TipWrapper @JvmOverloads constructor(var asset:TipAsset? = null)
