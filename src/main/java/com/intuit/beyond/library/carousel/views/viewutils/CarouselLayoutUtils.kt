/*
 * Helpers for carousel views. They rebuild a TabLayout as a row of page dots that ignore touches,
 * hide or trim that row, and give text views a shared start margin. They also set up a
 * DiscreteScrollView with common options plus a side padding that differs between the legacy and
 * Mercury layouts.
 */
package com.intuit.beyond.library.carousel.views.viewutils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.carousel.views.legacy.applyDefaultOptions
import com.intuit.beyond.library.carousel.views.legacy.setCardScale
import com.intuit.beyond.library.carousel.views.legacy.setSidePadding
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.yarolegovich.discretescrollview.DiscreteScrollView

object CarouselLayoutUtils {

    const val CAROUSEL_PADDING = 16f

    /**
     * Rebuilds the dots layout with [size] tabs and makes the individual tabs ignore touches.
     */
    fun setupLegacyCarouselDots(dotsLayout: TabLayout?, size: Int) {
        if (dotsLayout != null) {
            dotsLayout.removeAllTabs()

            // The range 1..size is empty for zero or a negative size, so the layout ends with no
            // tabs; size 3 gives exactly three.
            for (i in 1..size) {
                dotsLayout.addTab(dotsLayout.newTab())
            }

            /* to disable tabs clicking [START] */
            val tabStrip = dotsLayout.getChildAt(0) as? LinearLayout
            // The tab views sit inside the TabLayout's first child. If that child is not a
            // LinearLayout, the loop runs once and the safe calls do nothing. Returning true
            // consumes each touch, so tapping a dot does not select it.
            for (i in 0 until (tabStrip?.childCount ?: 1)) {
                tabStrip?.getChildAt(i)?.setOnTouchListener { _, _ -> true }
            }
            /* to disable tabs clicking [END] */
        }
    }

    fun hideDotsLayout(dotsLayout: TabLayout?) {
        dotsLayout?.visibility = View.GONE
    }

    fun safeRemoveTabAt(tabLayout: TabLayout?, index: Int) {
        // Indices at or past tabCount are ignored: index 2 with two tabs does nothing.
        if (tabLayout != null && index < tabLayout.tabCount) {
            tabLayout.removeTabAt(index)
        }
    }

    fun setStartMargins(context: Context, vararg views: View?) {
        // The dimension is resolved once, in pixels, and applied to every view passed, null
        // entries included.
        val startMargin = context.resources.getDimension(DesignState.instance.carouselTextStartMargin)
        views.forEach { view ->
            UiUtils.setStartMargin(view, startMargin)
        }
    }

    fun configureCarouselForLegacy(carouselView: DiscreteScrollView) {
        carouselView.sharedConfiguration()
        carouselView.setSidePadding(CAROUSEL_PADDING)
    }

    fun configureCarouselForMercury(carouselView: DiscreteScrollView) {
        carouselView.sharedConfiguration()
        carouselView.setSidePadding(0f)
    }

    /**
     * Both configure methods run this first and then set the side padding: 16 for legacy, 0 for
     * Mercury.
     */
    private fun DiscreteScrollView.sharedConfiguration() {
        applyDefaultOptions()
        setCardScale(1f)
    }
}
