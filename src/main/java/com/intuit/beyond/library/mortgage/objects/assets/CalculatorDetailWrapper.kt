/*
 * Holds one optional CalculatorDetailAsset, which is null when no argument is given.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CalculatorDetailWrapper(
        var asset: CalculatorDetailAsset? = null
)
