package com.intuit.beyond.library.qlmortgage.common.views.layouts

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.models.ApprovalLayoutAsset
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

/**
 * A Player Asset that is a layout for approval views that have the following sections:
 * topViews (title, subtitle, fieldHeader) -> fields
 */
class ApprovalLayout(assetContext: AssetContext) : ApprovalLayoutAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_approval_layout, null)
    }

    /**
     * Fill order is top views, then fields, then base rendering, then confetti.
     */
    override fun View.hydrate() {
        // Render top views portion of layout
        val topViews = mutableListOf<View?>()
        // An absent piece still adds a null entry, so the list always holds three slots in title,
        // subtitle, header order.
        topViews.add(title?.render(R.style.player_header))
        topViews.add(subtitle?.render(R.style.player_sub_header))
        topViews.add(fieldHeader?.render())
        topViews.into(findViewById(R.id.approval_layout_top_views_holder))

        // Render fields portion of layout
        val fieldsView = fields?.render()
        fieldsView.into(findViewById(R.id.approval_layout_fields_holder))

        renderBase()

        // Find and hydrate confetti lottie animation
        val confetti = findViewById<LottieAnimationView>(R.id.lottie_confetti)
        // Confetti is handled by the shared utility, so approval and consent screens animate the
        // same way.
        MortgageLayoutUtils.handleConfetti(asset, confetti)
    }
}
