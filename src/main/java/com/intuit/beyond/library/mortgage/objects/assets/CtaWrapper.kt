/*
 * Wraps one optional CtaAsset; two wrappers are equal when their assets are.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CtaWrapper(
    var asset: CtaAsset? = null
)
