/*
 * Holds one optional InputAsset, left null until an asset is assigned.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class InputWrapper(var asset: InputAsset? = null)
