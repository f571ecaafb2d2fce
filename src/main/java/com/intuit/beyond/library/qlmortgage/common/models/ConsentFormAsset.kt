/*
 * Reads a consent form's named child slots from the underlying form asset so that subclasses can
 * render them.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.form.BaseFormAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Every slot stays an untyped RenderableAsset, so callers must check concrete types themselves,
 * unlike the typed icon in BeardActionAsset.
 */
abstract class ConsentFormAsset(assetContext: AssetContext) :
    BaseFormAsset(assetContext) {

    val title: RenderableAsset?
        get() = expand(AssetNames.title.name)

    val subtitle: RenderableAsset?
        get() = expand(AssetNames.subtitle.name)

    val details: RenderableAsset?
        get() = expand(AssetNames.details.name)

    val icon: RenderableAsset?
        get() = expand(AssetNames.icon.name)

    /**
     * Calls expand again on each read, so any caching of the child depends on expand, and null is
     * possible.
     */
    val consent: RenderableAsset?
        get() = expand(AssetNames.consent.name)

    val disclosure: RenderableAsset?
        get() = expand(AssetNames.disclosure.name)

    val tip: RenderableAsset?
        get() = expand(AssetNames.tip.name)
}
