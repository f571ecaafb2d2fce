/*
 * A stateless singleton function object that builds a fresh SolidDividedCollection for each
 * AssetContext it is invoked with.
 */
package com.intuit.beyond.library.qlmortgage.common

import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.SolidDividedCollection
import com.intuit.player.android.AssetContext

internal object SolidDividedCollectionFactory : (AssetContext) -> SolidDividedCollection {
    override fun invoke(assetContext: AssetContext): SolidDividedCollection {
        return SolidDividedCollection(assetContext)
    }
}
