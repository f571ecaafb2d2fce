/*
 * Uses the same collapsible detail behavior as the base class, inflated from the offer layout
 * instead of the default one.
 */
package com.intuit.beyond.library.qlmortgage.common.views.progressiveDetail

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

class ProgressiveDetailOfferType(assetContext: AssetContext) : ProgressiveDetailBase(assetContext) {

    override val layoutId: Int = R.layout.qlmortgage_progressive_detail_offer
}
