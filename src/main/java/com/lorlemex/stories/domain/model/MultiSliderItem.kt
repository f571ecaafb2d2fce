/*
 * Mutable slider entry: title defaults to empty text, while subTitle and value default to null.
 */
package com.lorlemex.stories.domain.model

data class MultiSliderItem(
    var title: String? = "",
    var subTitle: String?=null,
    var progressPercentage:Double=0.0,
    var value: String? = null,
    var isSelected:Boolean=false
)
