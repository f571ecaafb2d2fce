/*
 * Inflates the background sync layout, then hydrate renders each optional child of the asset,
 * styled where a style is given, and places it into the layout container with the matching id.
 */
package com.intuit.f7d.common.player.views.screen

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.BackgroundSyncAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class BackgroundSync(assetContext: AssetContext) : BackgroundSyncAsset(assetContext) {
    private val backgroundSyncAsset: BackgroundSync = this

    override fun initView(): View {
        // With a non-null root, View.inflate attaches the inflated layout to this new FrameLayout
        // and returns the FrameLayout, so the asset's view is that wrapper.
        return View.inflate(context, R.layout.background_sync_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        backgroundSyncAsset.header?.render(R.style.FTU_InsightTitle).into(findViewById<LinearLayout>(R.id.header))

        backgroundSyncAsset.subTitle?.render(R.style.FTU_InsightSubtitle).into(findViewById<LinearLayout>(R.id.subtitle))

        backgroundSyncAsset.image?.render().into(findViewById<FrameLayout>(R.id.image))

        backgroundSyncAsset.footer?.render(R.style.FTU_InsightFooter).into(findViewById<LinearLayout>(R.id.footer))

        backgroundSyncAsset.continueButton?.render(R.style.FTU_PrimaryAction).into(findViewById<FrameLayout>(R.id.continueButton))
    }
}
