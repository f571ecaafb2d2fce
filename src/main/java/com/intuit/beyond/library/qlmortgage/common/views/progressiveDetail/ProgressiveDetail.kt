/*
 * Uses the shared collapsible detail behavior with the default layout; only the inflated layout
 * differs from the offer variant.
 */
package com.intuit.beyond.library.qlmortgage.common.views.progressiveDetail

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

class ProgressiveDetail(assetContext: AssetContext) : ProgressiveDetailBase(assetContext) {

    override val layoutId: Int = R.layout.qlmortgage_progressive_detail_default
}
