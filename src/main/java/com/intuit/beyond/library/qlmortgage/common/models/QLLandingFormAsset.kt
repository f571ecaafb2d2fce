/*
 * Describes the landing screen as named child slots of a renderable asset. The navigation slot is
 * narrowed to a toolbar type, and the rest are left as generic renderable assets for the screen to
 * draw.
 */
package com.intuit.beyond.library.qlmortgage.common.models

import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.NavToolbarAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset

/**
 * Extends RenderableAsset directly rather than BaseFormAsset, unlike the other form models here.
 */
abstract class QLLandingFormAsset(assetContext: AssetContext) :
    RenderableAsset(assetContext) {

    val navigation: NavToolbarAsset?
        get() = expand(AssetNames.navigation.name).let {
            // Only a NavToolbarAsset is accepted. A child of any other type, or none, gives null,
            // so callers get null rather than a ClassCastException.
            if (it is NavToolbarAsset) {
                it
            } else {
                null
            }
        }

    /**
     * Like every generic slot below, this calls expand again on each read and may return null.
     */
    val bannerHeader: RenderableAsset?
        get() = expand(AssetNames.bannerHeader.name)

    val title: RenderableAsset?
        get() = expand(AssetNames.title.name)

    val flowOptions: RenderableAsset?
        get() = expand(AssetNames.flowOptions.name)

    val icon: RenderableAsset?
        get() = expand(AssetNames.icon.name)

    val landingInfo: RenderableAsset?
        get() = expand(AssetNames.landingInfo.name)

    val calculators: RenderableAsset?
        get() = expand(AssetNames.calculators.name)

    val articles: RenderableAsset?
        get() = expand(AssetNames.articles.name)

    val disclaimer: RenderableAsset?
        get() = expand(AssetNames.disclaimer.name)

    val footer: RenderableAsset?
        get() = expand(AssetNames.footer.name)

    val toast: RenderableAsset?
        get() = expand(AssetNames.toast.name)
}
