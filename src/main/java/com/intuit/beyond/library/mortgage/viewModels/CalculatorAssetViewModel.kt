/*
 * Converts a nullable calculator asset into the prequal AdditionalInfo model. The title and label
 * become formatted Text, and each detail entry becomes a ValueProp with one SVG image source,
 * title text, link text and a link URL. Every format list comes from a TextAssetViewModel built
 * for that text asset.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.CalculatorAsset
import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.models.ValueProp

class CalculatorAssetViewModel(var asset: CalculatorAsset? = null) {

    fun toAdditionalInfo(): AdditionalInfo {
        val title = Text(
            value = asset?.title?.asset?.value,
            formats = TextAssetViewModel(asset?.title?.asset).getFormats()
        )
        val configure = Text(
            value = asset?.label?.asset?.value,
            formats = TextAssetViewModel(asset?.label?.asset).getFormats()
        )
        val valueProps: MutableList<ValueProp> = mutableListOf()
        // A null asset or null details list yields no value props, but title and configure are
        // still built, with null values.
        val details = asset?.details.orEmpty()
        details.forEach {
            // Type and resolution are fixed; the image height is passed through.
            val imageSource = ImageSource(
                type = "svg",
                resolution = "android",
                url = it.asset?.image?.asset?.metaData?.ref,
                height = it.asset?.image?.asset?.metaData?.height
            )
            val text = Text(
                value = it.asset?.title?.asset?.value,
                formats = TextAssetViewModel(it.asset?.title?.asset).getFormats()
            )
            val linkViewModel = TextAssetViewModel(it.asset?.link?.asset)
            // Link formats whose attributes carry a URL are dropped, and those with null
            // attributes are kept. The URL itself goes in as the fourth ValueProp argument, from
            // getLinkUrl.
            val defaultText = Text(
                value = it.asset?.link?.asset?.value,
                formats = linkViewModel.getFormats()?.filter { it.attributes?.url == null }
            )

            // Every entry uses the dynamic image height.
            valueProps.add(
                ValueProp(
                    listOf(imageSource),
                    text,
                    defaultText,
                    linkViewModel.getLinkUrl(),
                    shouldUseDynamicImageHeight = true
                )
            )
        }


        // The layout type is the fixed string STACK_LAYOUT whatever the asset holds.
        return AdditionalInfo(title, configure, valueProps, "STACK_LAYOUT")
    }
}
