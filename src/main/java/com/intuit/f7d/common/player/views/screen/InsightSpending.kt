/*
 * Builds a screen from five optional sub-assets: a header, a footer, two buttons and a bubble.
 * Each is rendered into its own container in the inflated layout, and the text and buttons get a
 * fixed style. A sub-asset that is null is skipped, so its container stays empty.
 */
package com.intuit.f7d.common.player.views.screen

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.InsightSpendingAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class InsightSpending(assetContext: AssetContext) : InsightSpendingAsset(assetContext) {

    /**
     * Within the View.hydrate extension, this is the View, so this alias reaches the asset's
     * fields.
     */
    val insightSpendingAsset: InsightSpending = this

    override fun initView(): View {
        return View.inflate(context, R.layout.insight_spending_view, null)
    }

    override fun View.hydrate() {
        insightSpendingAsset.header?.render(R.style.FTU_InsightTitle).into(findViewById<LinearLayout>(R.id.header))
        insightSpendingAsset.footer?.render(R.style.FTU_InsightFooter).into(findViewById<LinearLayout>(R.id.footer))
        insightSpendingAsset.addAccountButton?.render(R.style.FTU_PrimaryAction).into(findViewById<FrameLayout>(R.id.addAccountButton))
        insightSpendingAsset.startButton?.render(R.style.FTU_SecondaryAction).into(findViewById<FrameLayout>(R.id.startButton))
        // The bubble is the only part rendered without an explicit style.
        insightSpendingAsset.bubble?.render().into(findViewById<FrameLayout>(R.id.bubbles))

    }
}
