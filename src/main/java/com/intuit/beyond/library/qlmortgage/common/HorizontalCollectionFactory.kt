/*
 * A stateless singleton function object that builds a fresh HorizontalCollection for each
 * AssetContext it is invoked with.
 */
package com.intuit.beyond.library.qlmortgage.common

import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.HorizontalCollection
import com.intuit.player.android.AssetContext

internal object HorizontalCollectionFactory : (AssetContext) -> HorizontalCollection {
    override fun invoke(assetContext: AssetContext): HorizontalCollection {
        return HorizontalCollection(assetContext)
    }
}
