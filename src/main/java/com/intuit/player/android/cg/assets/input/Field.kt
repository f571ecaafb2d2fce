/*
 * Declares the properties shared by input field assets: child assets come from expand, while
 * accessibility and placeholder are read straight from the asset map and become null when missing
 * or not a String.
 */
package com.intuit.player.android.cg.assets.input

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.asset.MetaData

abstract class Field(assetContext: AssetContext) : RenderableAsset(assetContext) {
    val label: RenderableAsset? get() = expand("label")
    val note: RenderableAsset? get() = expand("note")
    val accessibility: String? get() = asset["accessibility"] as? String
    val additionalInfo: RenderableAsset? get() = expand("additionalInfo")
    val placeholder: String? get() = asset["placeholder"] as? String
    val resultText: RenderableAsset? get() = expand("resultText")
    val help: RenderableAsset? get() = expand("help")
    open val metaData: MetaData? get() = asset.metaData
}
