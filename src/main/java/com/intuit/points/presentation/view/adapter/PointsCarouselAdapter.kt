/*
 * Supplies one ViewPager2 page per PointsCarouselModel constant and creates a PointCarouselFrame
 * for each.
 */
package com.intuit.points.presentation.view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.intuit.points.presentation.view.fragment.PointCarouselFrame
import com.intuit.points.presentation.view.model.PointsCarouselModel

class PointsCarouselAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return PointsCarouselModel.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // Position indexes the constants in declaration order, so page 0 is the first declared
        // model.
        val model = PointsCarouselModel.values()[position]
        return PointCarouselFrame.newInstance(model)
    }
}
