/*
 * Adds getters for the named sections a generic bills screen can show, such as title, tip, fields,
 * disclosure and bottom fields, to the base form asset. Each getter calls expand with its matching
 * AssetNames entry on every read and returns a nullable asset, so a renderer in a subclass must
 * handle each section being absent.
 */
package com.intuit.billnegotiation.model

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class GenericBillsScreenLayoutAsset (assetContext: AssetContext): BillsBaseFormAsset(assetContext)
{
    val title : RenderableAsset? get() = this.expand(AssetNames.title.name)
    val subtitle : RenderableAsset? get() = this.expand(AssetNames.subtitle.name)
    val tip : RenderableAsset? get() = this.expand(AssetNames.tip.name)
    val fields : RenderableAsset? get() = this.expand(AssetNames.fields.name)
    val trademark : RenderableAsset? get() = this.expand(AssetNames.trademark.name)
    val disclosure : RenderableAsset? get() = this.expand(AssetNames.disclosure.name)
    val communications : RenderableAsset? get() = this.expand(AssetNames.communications.name)
    val bannertexttile: RenderableAsset? get() = this.expand(AssetNames.bannertexttile.name)
    val mobileLink: RenderableAsset? get() = this.expand(AssetNames.mobileLink.name)
    val bottomFields : RenderableAsset? get() = this.expand(AssetNames.bottomFields.name)
    /**
     * Metadata is read from the raw asset node through PlayerUtils, not from an expanded child.
     */
    val metaData: MetaData? get() = PlayerUtils.getAssetMetadata(this.asset)

}
