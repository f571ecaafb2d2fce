/*
 * A stateless singleton function object that builds a fresh UndividedCollection for each
 * AssetContext it is invoked with.
 */
package com.intuit.beyond.library.qlmortgage.common

import com.intuit.beyond.library.qlmortgage.common.views.layouts.collections.UndividedCollection
import com.intuit.player.android.AssetContext

internal object UndividedCollectionFactory : (AssetContext) -> UndividedCollection {
    override fun invoke(assetContext: AssetContext): UndividedCollection {
        return UndividedCollection(assetContext)
    }
}
