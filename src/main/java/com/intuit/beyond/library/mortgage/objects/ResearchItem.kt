/*
 * Serializable data for one research list item: header, description and call-to-action text, plus
 * an optional image.
 */
package com.intuit.beyond.library.mortgage.objects

import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.mortgage.viewModels.TextAssetViewModel

import java.io.Serializable

// item in research list screen
data class ResearchItem(
        var headerAsset: TextAsset? = null,
        var descriptionAsset: TextAsset? = null,
        var ctaAsset: TextAsset? = null,
        var imageAsset: ImageAsset? = null
) : Serializable {

    /**
     * A ref that is blank or only whitespace counts as no image, the same as a missing asset,
     * metadata or ref.
     */
    fun shouldShowImage(): Boolean =
            imageAsset != null && imageAsset!!.metaData != null &&
                imageAsset!!.metaData!!.ref != null &&
                imageAsset!!.metaData!!.ref!!.isNotBlank()

    /**
     * Recomputed on every read by wrapping ctaAsset in a new view model, even when ctaAsset is
     * null.
     */
    val ctaUrl: String?
        get() = TextAssetViewModel(ctaAsset).getLinkUrl()

}
