/*
 * Holds one single-select option's text and image sources; unlike the other holders, it does not
 * implement Serializable.
 */
package com.intuit.beyond.library.mortgage.objects

import com.intuit.beyond.library.prequal.models.ImageSource

data class SingleSelectItem(
        var text: String? = null,
        var imageSources: List<ImageSource>? = null)
