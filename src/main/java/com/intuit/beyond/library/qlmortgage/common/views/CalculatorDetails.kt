/*
 * Renders a calculator asset's optional image, title and link into three holder frames of its
 * layout, styling the title and link; a missing part passes null to into.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.CalculatorDetailsAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class CalculatorDetails(assetContext: AssetContext) :
    CalculatorDetailsAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.calculator_details, null)
    }

    override fun View.hydrate() {
        val imageHolder = findViewById<FrameLayout>(R.id.calculator_image)
        val titleHolder = findViewById<FrameLayout>(R.id.calculator_title)
        // The link goes into the holder with the subtitle id.
        val linkHolder = findViewById<FrameLayout>(R.id.calculator_subtitle)

        image?.render().into(imageHolder)
        title?.render(R.style.offers_lib_PurchaseCalculatorTitle).into(titleHolder)
        link?.render(R.style.offers_lib_PurchaseActionLink).into(linkHolder)
    }
}
