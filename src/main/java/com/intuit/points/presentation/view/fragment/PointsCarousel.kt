/*
 * Shows the points pages in a ViewPager2 that is built in code, with no layout file.
 * PointsCarouselAdapter, created with this fragment, supplies the pages.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.intuit.points.presentation.view.adapter.PointsCarouselAdapter

/**
 * The how-it-works pages of points, one PointCarouselFrame per PointsCarouselModel, swiped in a
 * pager.
 */
class PointsCarousel : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ViewPager2(inflater.context).apply {
        adapter = PointsCarouselAdapter(this@PointsCarousel)
    }
}
