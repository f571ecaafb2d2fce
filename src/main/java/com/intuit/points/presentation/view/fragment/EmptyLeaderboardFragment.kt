/*
 * Inflates fragment_empty_leaderboard and adds no behaviour of its own.
 */
package com.intuit.points.presentation.view.fragment

import androidx.fragment.app.Fragment
import com.intuit.points.R

class EmptyLeaderboardFragment : Fragment(R.layout.fragment_empty_leaderboard) {
}
