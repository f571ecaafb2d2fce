/*
 * Player asset view that shows the card's non-null details as a snapping carousel, with a row of
 * indicator dots kept in sync in both directions. Hydrate sets spacing and scale, installs a fresh
 * adapter and rebuilds one tab per item. It then wires tab selection to scroll the carousel, and
 * carousel item changes to select the matching tab.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.widget.FrameLayout
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.views.legacy.applyDefaultOptions
import com.intuit.beyond.library.carousel.views.legacy.setCardScale
import com.intuit.beyond.library.carousel.views.legacy.setSidePadding
import com.intuit.beyond.library.qlmortgage.common.adapters.ArticleDetailsAdapter
import com.intuit.nativeplayerassets.models.InfoCardAsset
import com.intuit.player.android.AssetContext
import com.yarolegovich.discretescrollview.DiscreteScrollView

class InfoCard(assetContext: AssetContext) : InfoCardAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_research_carousel, FrameLayout(context))
    }

    override fun View.hydrate() {
        val carousel = this.findViewById<DiscreteScrollView>(R.id.research_carousel)
        val dots = this.findViewById<TabLayout>(R.id.carousel_dots)
        carousel.applyDefaultOptions()
        carousel.setSidePadding(0f, this.context.resources.getDimension(R.dimen.offers_lib_padding))
        carousel.setCardScale(1f)
        // Null details are dropped so that adapter positions and dot indices line up. For example,
        // three details with one null give two cards and two dots.
        val adapterList = getDetails().filterNotNull()
        val adapter = ArticleDetailsAdapter(adapterList)
        adapter.notifyDataSetChanged()
        carousel.adapter = adapter

        // One dot per card
        dots.removeAllTabs()
        repeat(adapterList.size) {
            dots.addTab(dots.newTab())
        }

        dots.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                carousel.smoothScrollToPosition(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Selecting the tab fires the tab listener above, which asks the carousel to scroll to the
        // position it already shows.
        carousel.addOnItemChangedListener { viewHolder, adapterPosition ->
            dots.getTabAt(adapterPosition)?.select()
        }
    }
}
