/*
 * Exposes the approval layout's named child slots of a form asset as renderable assets for
 * subclasses to draw.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.form.BaseFormAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

abstract class ApprovalLayoutAsset(assetContext: AssetContext) :
    BaseFormAsset(assetContext) {

    /**
     * Each getter calls expand again on every read, so any caching depends on expand, and a result
     * may be null.
     */
    val title: RenderableAsset?
        get() = expand(AssetNames.title.name)

    val subtitle: RenderableAsset?
        get() = expand(AssetNames.subtitle.name)

    val fieldHeader: RenderableAsset?
        get() = expand(AssetNames.fieldHeader.name)

    val fields: RenderableAsset?
        get() = expand(AssetNames.fields.name)
}
