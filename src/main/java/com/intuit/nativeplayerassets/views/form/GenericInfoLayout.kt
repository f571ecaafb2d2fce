/*
 * Builds an info screen by inflating its layout and rendering the optional title, subtitle, icon
 * and info assets into their matching containers with per-slot styles through nullableInto. It
 * then calls renderBase once all four slots are handled.
 */
package com.intuit.nativeplayerassets.views.form

import android.view.View
import android.view.ViewGroup
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.form.GenericInfoAsset
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils.nullableInto
import com.intuit.player.android.AssetContext

class GenericInfoLayout(context: AssetContext) : GenericInfoAsset(context) {

    override fun initView(): View {
        // Inflated without a parent view.
        return View.inflate(this.context, R.layout.generic_info_layout, null)
    }

    override fun View.hydrate() {
        (title?.render(R.style.player_title_Center_Large)).nullableInto(findViewById<ViewGroup>(R.id.title))
        (subtitle?.render(R.style.offers_lib_PurchaseSubTitle)).nullableInto(findViewById<ViewGroup>(R.id.subtitle))
        (icon?.render()).nullableInto(findViewById<ViewGroup>(R.id.icon))
        (info?.render(R.style.player_disclosure)).nullableInto(findViewById<ViewGroup>(R.id.info))
        // Called last, after all four slots have been rendered.
        renderBase()
    }
}
