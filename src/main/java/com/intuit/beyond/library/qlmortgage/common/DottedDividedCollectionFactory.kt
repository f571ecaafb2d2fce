/*
 * A stateless singleton function object that builds a fresh DottedDividedCollection for each
 * AssetContext it is invoked with.
 */
package com.intuit.beyond.library.qlmortgage.common

import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.DottedDividedCollection
import com.intuit.player.android.AssetContext

internal object DottedDividedCollectionFactory : (AssetContext) -> DottedDividedCollection {
    override fun invoke(assetContext: AssetContext): DottedDividedCollection {
        return DottedDividedCollection(assetContext)
    }
}
