/*
 * Inflates the progress layout and, on hydrate, builds one dash per total step in the embedded
 * ViewProgressIndicator, then highlights the current step in mint green.
 */
package com.intuit.beyond.library.qlmortgage.common.views.progress

import android.view.View
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.ProgressAsset
import com.intuit.player.android.AssetContext
import com.lorlemex.util.safeLet

class ProgressIndicator(assetContext: AssetContext) : ProgressAsset(assetContext) {

    var progressIndicator: ViewProgressIndicator? = null

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_progress_indicator, null)
    }

    override fun View.hydrate() {
        // The lookup repeats on every hydrate; if the id is missing, the field is null and the
        // safe calls below do nothing.
        progressIndicator = findViewById(R.id.purchase_progress)
        // Only set up the progress bar when both total steps and current step are present
        safeLet(totalSteps, currentStep) { steps, progress ->
            progressIndicator?.setUpProgressItems(steps, context = this@hydrate.context)
            progressIndicator?.setProgress(progress, R.color.offers_lib_mint_green_03)
        }
    }
}
