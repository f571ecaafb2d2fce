package com.intuit.beyond.library.qlmortgage.common.views.layouts

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.views.form.GenericFormScreenLayout
import com.intuit.player.android.AssetContext

/**
 * A composition component that takes in a number of children/components and injects them into
 * a generic screen layout
 */
class AddComponent(assetContext: AssetContext) : GenericFormScreenLayout(assetContext) {
    override fun initView(): View {
        return super.initView().apply {
            // Align the screen's top container to the start edge; a layout without screen_top
            // would throw here.
            findViewById<LinearLayout>(R.id.screen_top).gravity = Gravity.START
        }
    }
}
