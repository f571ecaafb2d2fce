/*
 * Describes a banner header whose nullable display parts have no defaults, so each must be passed.
 */
package com.intuit.beyond.library.mortgage.objects.assets

import com.google.gson.annotations.SerializedName

data class BannerHeaderAsset(
    override var id: String,
    override var type: String,
    var title: TextWrapper?,
    var icon: ImageWrapper?,
    @SerializedName("cornerimage")
    var cornerImage: ImageWrapper?,
    var label: TextWrapper?,
    var cta: CtaWrapper?
) : Asset()
