package com.lorlemex.stories.domain.model

/**
 * @property iconUrl icon url of the item which to be shown on the left side of the item
 * @property middleText text to be shown on the right side of the item
 * @property lastText optional value which to be shown in case of comparison example 100 -> 80
 * @property defaultResourceId default resource id of the icon if URL is empty
 */
data class ListItem(
    var middleText: CharSequence = "",
    var lastText: CharSequence? = "",
    var iconUrl: String = "",
    var defaultResourceId: Int = -1,
    var amount: Double = 0.0
)
