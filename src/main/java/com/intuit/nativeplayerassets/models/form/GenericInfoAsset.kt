/*
 * Adds title, subtitle, icon and info child slots to BaseFormAsset, each expanded by its
 * AssetNames name on every access.
 */
package com.intuit.nativeplayerassets.models.form

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.player.android.AssetContext

abstract class GenericInfoAsset(assetContext: AssetContext) : BaseFormAsset(assetContext) {
    val title
        get() = expand(AssetNames.title.name)

    val subtitle
        get() = expand(AssetNames.subtitle.name)

    val icon
        get() = expand(AssetNames.icon.name)

    val info
        get() = expand(AssetNames.info.name)
}
