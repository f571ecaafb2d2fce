/*
 * Describes one assets-and-income entry with icons and text parts, each nullable and null by
 * default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class AssetsAndIncomeAsset(
    override var id: String,
    override var type: String,
    var deleteIcon: ImageWrapper? = null,
    var editIcon: ImageWrapper? = null,
    var title: TextWrapper? = null,
    var subTitle: TextWrapper? = null,
    var lowerText: TextWrapper? = null
) : Asset()
