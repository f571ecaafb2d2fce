/*
 * Splits a composite asset's values into one image asset and one text asset for display. The
 * values are converted once through MortgageUtils.toAssets, and setupAsset then walks them in
 * order during construction. With a multiline modifier, all the text values are joined with single
 * spaces into a new TextAsset that carries their combined modifiers. Otherwise the last text asset
 * wins, just as the last image asset always does.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.assets.Asset
import com.intuit.beyond.library.mortgage.objects.assets.CompositeAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.Modifier
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset

class CompositeAssetViewModel(var asset: CompositeAsset? = null) {
    private var assetList: List<Asset>? = asset?.values?.let { MortgageUtils.toAssets(it) }
    var imageAsset: ImageAsset? = null
    var textAsset: TextAsset? = null

    init {
        setupAsset()
    }

    /**
     * True when any modifier's value equals multiline; null modifiers give false.
     */
    private fun isMultilineText(): Boolean {
        return asset?.modifiers?.any {
            it.value == "multiline"
        } == true
    }

    private fun setupAsset() {
        if (asset != null) {
            val multilineText = isMultilineText()
            var value = ""
            val modifiers = mutableListOf<Modifier>()

            // True only before the first text is added. Once it is false, a space goes in front of
            // each later text, so texts A and B join into A B.
            var shouldAppendSpace = true
            assetList?.forEach {
                if (it is ImageAsset) {
                    imageAsset = it
                } else if (it is TextAsset) {
                    if (multilineText) {
                        if (!shouldAppendSpace) {
                            value += " "
                        }
                        value += it.value
                        it.modifiers?.let { textModifiers -> modifiers.addAll(textModifiers) }
                        shouldAppendSpace = false
                    } else {
                        textAsset = it
                    }
                }
            }
            if (multilineText && asset != null) {
                textAsset = TextAsset(asset!!.id, "text", modifiers = modifiers, value = value)
            }
        }
    }

}
