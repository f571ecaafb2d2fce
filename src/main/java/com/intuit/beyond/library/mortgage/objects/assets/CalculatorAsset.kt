/*
 * Describes a calculator: optional title, label and detail list, each null by default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CalculatorAsset(
    override var id: String,
    override var type: String,
    var title: TextWrapper? = null,
    var label: TextWrapper? = null,
    var details: List<CalculatorDetailWrapper>? = null
) : Asset()
