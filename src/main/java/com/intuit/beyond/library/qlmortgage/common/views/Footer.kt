/*
 * Player asset view for a page footer: the footer layout is inflated with no parent, then hydrate
 * renders the optional logo, center image and label into their three frame slots, with the label
 * given a fixed text style.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.FooterAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class Footer(assetContext: AssetContext) : FooterAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_footer, null)
    }

    override fun View.hydrate() {
        getLogo()?.render().into(this.findViewById<FrameLayout>(R.id.footerLogoImage))
        getImage()?.render().into(this.findViewById<FrameLayout>(R.id.footerCenterImage))
        getLabel()?.render(R.style.offers_lib_PurchaseFooterText).into(this.findViewById<FrameLayout>(R.id.footerBottomTextView))
    }
}
