/*
 * Creates the two points tab fragments for a ViewPager2, one per PointsPages constant.
 */
package com.intuit.points.presentation.view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.intuit.points.presentation.view.fragment.EarnPointsFragment
import com.intuit.points.presentation.view.fragment.LeaderboardContainerFragment

class PointsTabAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return PointsPages.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // Position is matched against pageNumber, so 0 gives the leaderboard fragment and 1 gives
        // the earn-points fragment. Any other position would fall back to the leaderboard.
        return when (PointsPages.getByValue(position)) {
            PointsPages.LEADERBOARD -> LeaderboardContainerFragment()
            PointsPages.EARN_POINTS -> EarnPointsFragment()
        }
    }
}
