/*
 * Exposes the info asset's parts as properties whose getters call expand again on every access.
 */
package com.intuit.player.android.cg.assets.info

import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.text.TextAsset

abstract class InfoAsset(assetContext: AssetContext) : RenderableAsset(assetContext) {
    /**
     * A child of any other type gives null through the safe cast instead of throwing.
     */
    val header: TextAsset? get() = expand("header") as? TextAsset
    val title: TextAsset? get() = expand("title") as? TextAsset
    val subtitle: TextAsset? get() = expand("subtitle") as? TextAsset
    val tip: TextAsset? get() = expand("tip") as? TextAsset
    val primaryInfo: RenderableAsset? get() = expand("primaryInfo")
    val additionalInfo: TextAsset? get() = expand("additionalInfo") as? TextAsset
    /**
     * Entries that are not TransformedActionAsset are dropped, so this list can be shorter than
     * the authored actions.
     */
    val actions get() = expandList("actions").mapNotNull { it as? TransformedActionAsset }
    val footer: TextAsset? get() = expand("footer") as? TextAsset
}
