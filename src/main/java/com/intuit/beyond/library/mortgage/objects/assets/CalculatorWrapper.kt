/*
 * Holds one optional CalculatorAsset, null unless passed in or assigned later.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CalculatorWrapper(
        var asset: CalculatorAsset? = null
)
