/*
 * Wraps an optional TextAsset; @JvmOverloads also gives Java a no-argument constructor.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class TextWrapper  @JvmOverloads constructor(var asset : TextAsset? = null)
