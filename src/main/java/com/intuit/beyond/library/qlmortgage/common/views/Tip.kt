package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.models.TipAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

/**
 * A tip: its image beside its label, each rendered from the asset's own children.
 */
class Tip(assetContext: AssetContext) : TipAsset(assetContext) {

    override fun initView(): View = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    override fun View.hydrate() {
        if (this is LinearLayout) {
            listOf(image?.render(), label?.render()).into(this)
        } else {
            invalidateView()
        }
    }
}
