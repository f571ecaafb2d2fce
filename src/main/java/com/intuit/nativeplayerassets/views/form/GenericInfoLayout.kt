package com.intuit.nativeplayerassets.views.form

import android.view.View
import android.view.ViewGroup
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.form.GenericInfoAsset
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.player.android.AssetContext

class GenericInfoLayout(context: AssetContext) : GenericInfoAsset(context) {

    override fun initView(): View {
        return View.inflate(this.context, R.layout.generic_info_layout, null)
    }

    override fun View.hydrate() {
        // Every asset here is optional, so each slot goes through LayoutUtils.nullableInto.
        LayoutUtils.nullableInto(title?.render(R.style.player_title_Center_Large),
                findViewById<ViewGroup>(R.id.title))
        LayoutUtils.nullableInto(subtitle?.render(R.style.offers_lib_PurchaseSubTitle),
                findViewById<ViewGroup>(R.id.subtitle))
        LayoutUtils.nullableInto(icon?.render(),
                findViewById<ViewGroup>(R.id.icon))
        LayoutUtils.nullableInto(info?.render(R.style.player_disclosure),
                findViewById<ViewGroup>(R.id.info))
        // Runs after all four slots are filled.
        renderBase(this)
    }
}
