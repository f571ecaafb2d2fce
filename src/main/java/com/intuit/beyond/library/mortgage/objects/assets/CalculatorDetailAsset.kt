/*
 * Asset with a required id and type plus an optional image, title and link, each null by default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CalculatorDetailAsset(
        override var id: String,
        override var type: String,
        var image: ImageWrapper? = null,
        var title: TextWrapper? = null,
        var link: TextWrapper? = null

): Asset()
