/*
 * Adds the child slots of a form screen layout to BaseFormAsset. Each property expands its named
 * child from AssetNames on every read. metaData is instead read through PlayerUtils from the raw
 * asset.
 */
package com.intuit.nativeplayerassets.models.form

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext

abstract class GenericFormScreenLayoutAsset(assetContext: AssetContext) : BaseFormAsset(assetContext) {
    val title
        get() = expand(AssetNames.title.name)

    val subtitle
        get() = expand(AssetNames.subtitle.name)

    val tip
        get() = expand(AssetNames.tip.name)

    val fields
        get() = expand(AssetNames.fields.name)

    val disclosure
        get() = expand(AssetNames.disclosure.name)

    val communications
        get() = expand(AssetNames.communications.name)

    val bannertexttile
        get() = expand(AssetNames.bannertexttile.name)

    val mobileLink
        get() = expand(AssetNames.mobileLink.name)

    val bottomFields
        get() = expand(AssetNames.bottomFields.name)

    /**
     * The declared type is nullable, so callers must handle an asset for which no metadata is
     * returned.
     */
    val metaData: MetaData?
        get() = PlayerUtils.getAssetMetadata(asset)
}
