/*
 * Renders a choice asset: initView builds CompactChoiceView when isCompact is true and ChoiceView
 * otherwise, and hydrate fills the view only if its type matches the mode.
 */
package com.intuit.player.android.cg.assets.choice

import android.view.View
import com.intuit.player.android.AssetContext

public class Choice(assetContext: AssetContext) : ChoiceAsset(assetContext) {

    override fun initView(): View = when (isCompact) {
        true -> CompactChoiceView(context)
        else -> ChoiceView(context)
    }

    /**
     * isCompact is read again here, so if the modifiers change after initView, the view no longer
     * matches and is invalidated.
     */
    override fun View.hydrate() {
        when {
            isCompact -> when (this) {
                is CompactChoiceView -> hydrate(this@Choice)
                else -> invalidateView()
            }
            else -> when (this) {
                is ChoiceView -> hydrate(this@Choice)
                else -> invalidateView()
            }
        }
    }
}
