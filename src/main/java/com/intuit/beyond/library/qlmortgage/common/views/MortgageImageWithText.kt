/*
 * Fills an image-with-text layout. The title and label are rendered with their section styles into
 * their own containers. Each detail asset is rendered, and the resulting list goes into the
 * details container.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.MortgageImageWithTextAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class MortgageImageWithText(assetContext: AssetContext) : MortgageImageWithTextAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_image_with_text, null)
    }

    override fun View.hydrate() {
        val titleContainerFrameLayout = findViewById<FrameLayout>(R.id.title_container)
        val labelContainerFrameLayout = findViewById<FrameLayout>(R.id.subtitle_container)
        val detailsFrameLayout = findViewById<FrameLayout>(R.id.details_container)
        getTitle()?.render(R.style.offers_lib_PurchaseSubsectionTitle).into(titleContainerFrameLayout)
        getLabel()?.render(R.style.offers_lib_PurchaseSubSectionSubtitle).into(labelContainerFrameLayout)
        // When the details list is null, the details container is left untouched.
        getDetails()?.map { it.render() }?.run {
            into(detailsFrameLayout)
        }
    }
}
