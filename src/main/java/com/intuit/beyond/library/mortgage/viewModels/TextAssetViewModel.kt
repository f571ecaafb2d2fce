/*
 * Turns inline modifier markers into formatting spans. getFormats removes each [[name]]…[[/name]]
 * pair from the asset's value and records a bold or link Format for it. getValue returns stripped
 * text only after getFormats has run.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.lorlemex.models.Attributes
import com.lorlemex.models.Format
import com.intuit.beyond.library.util.safeLet

class TextAssetViewModel(
    var asset: TextAsset? = null,
    var hyperlinkTextColor: String? = null
) {

    fun getFormats(): List<Format>? {
        val formats = ArrayList<Format>()
        asset?.modifiers?.forEach { modifier ->
            val startIndicator = "[[${modifier.name}]]"
            val endIndicator = "[[/${modifier.name}]]"

            // Only the first start and end markers are located. A modifier missing either marker
            // is skipped.
            val offset = asset?.value?.indexOf(startIndicator)
            val length = asset?.value?.indexOf(endIndicator)?.minus(startIndicator.length)

            safeLet(offset, length) { offsetLet, lengthLet ->
                if (offsetLet >= 0 && lengthLet >= 0) {
                    // Because the value is stripped here, later modifiers measure their indices in
                    // text whose earlier markers are already gone.
                    asset?.value =
                        asset?.value?.replace(startIndicator, "")?.replace(endIndicator, "")

                    val attrs = Attributes()
                    if (modifier.value == "important") {
                        attrs.bold = true
                    }
                    if (modifier.type == "link") {
                        attrs.url = modifier.metaData?.ref
                        attrs.color = hyperlinkTextColor
                    }

                    val format = Format()
                    format.offset = offsetLet
                    // For "Call [[b]]now[[/b]]", offset is 5 and the end marker is at 13. That
                    // gives length 8, so the format length is 3, covering "now" in "Call now".
                    format.length = lengthLet - offsetLet
                    format.attributes = attrs

                    formats.add(format)
                }
            }
        }
        return formats
    }

    fun getValue(): String? = asset?.value

    fun getLinkUrl(): String? = asset?.modifiers?.find { it.type == "link" }?.metaData?.ref
}
