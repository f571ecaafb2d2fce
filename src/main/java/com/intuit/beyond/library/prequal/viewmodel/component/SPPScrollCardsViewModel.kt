/*
 * Turns optional additional info into a title and an ordered list of (value, image source) pairs
 * for the scroll card. Null info, or a null value-prop list, gives a null title and an empty list.
 */
package com.intuit.beyond.library.prequal.viewmodel.component

import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.ValueProp
import kotlin.Pair

class SPPScrollCardsViewModel(additionalInfo: AdditionalInfo?) {

    var title: String? = additionalInfo?.title?.value
    var images: MutableList<Pair<String, ImageSource?>> = mutableListOf()

    init {
        setImageMap(additionalInfo?.valueProp)
    }

    private fun setImageMap(valuePropList: List<ValueProp>?) {
        valuePropList?.forEach {
            val imageSource = PrequalUtils.findImageUrl(it.imageSources, "svg", "android")
            images.add(Pair(it.value, imageSource))
        }
    }
}
