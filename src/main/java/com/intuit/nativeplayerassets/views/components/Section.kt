/*
 * Builds the section view by inflating its layout, then rendering the optional avatar with no
 * style and the title with the welcome title style into their containers.
 */
package com.intuit.nativeplayerassets.views.components

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.SectionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class Section(assetContext: AssetContext) : SectionAsset(assetContext) {
    val section = this

    override fun initView(): View {
       // A new FrameLayout passed as parent gets the inflated layout attached to it, so that
       // FrameLayout is the view returned.
       return View.inflate(context, R.layout.section_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        section.avatar?.render().into(findViewById<FrameLayout>(R.id.avatar))
        section.title?.render(R.style.FTU_WelcomeTitle).into(findViewById<LinearLayout>(R.id.title))
    }
}
