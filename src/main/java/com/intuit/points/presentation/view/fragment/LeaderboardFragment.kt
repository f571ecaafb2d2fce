/*
 * Shows a group leaderboard using a GroupLeaderboardEntity taken from the navigation arguments. It
 * fills a pinned card with the user's own rank, initials and points, and gives the entries to a
 * RecyclerView adapter. It also observes the activity-scoped LeaderboardViewModel, which it shares
 * with LoadingFragment. When that model reports a loading state, it navigates to the loading
 * screen.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.intuit.points.R
import com.intuit.points.presentation.view.adapter.LeaderboardAdapter
import com.intuit.points.presentation.view.util.navigate
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel
import com.intuit.shared.model.ResultLoading
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LeaderboardFragment : Hilt_LeaderboardFragment(R.layout.fragment_leaderboard) {

    /**
     * activityViewModels gives the same instance that LoadingFragment uses, so a reload started
     * from either fragment shows up in this observer.
     */
    val viewModel: LeaderboardViewModel by activityViewModels()

    private val args: LeaderboardFragmentArgs by navArgs()

    private var leaderboard: RecyclerView? = null
    private var personalRank: ConstraintLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        leaderboard = view.findViewById(R.id.leaderboard)
        // The observer is tied to viewLifecycleOwner, so it stops when this fragment's view is
        // destroyed.
        viewModel.leaderboardData().observe(viewLifecycleOwner) {
            // Only ResultLoading is handled here. Other states are ignored because the displayed
            // data comes from the arguments, not from the model.
            if (it is ResultLoading) {
                findNavController().navigate(
                    LeaderboardFragmentDirections.actionLeaderboardToLoading(),
                    R.id.leaderboard_fragment
                )
            }
        }
        // The displayed content is fixed at navigation time and does not change with later view
        // model updates.
        val data = args.leaderboardData
        personalRank = view.findViewById<ConstraintLayout>(R.id.personal_ranking)
        // A user without a rank gets no personal card at all.
        if (data.userInfo.rank == null) {
            personalRank?.visibility = View.GONE
        } else {
            personalRank?.findViewById<CardView>(R.id.item_container)
                ?.setCardBackgroundColor(ContextCompat.getColor(view.context, when(data.userInfo.rank) {
                    1L -> R.color.leaderboard_rank_1
                    2L -> R.color.leaderboard_rank_2
                    3L -> R.color.leaderboard_rank_3
                    else -> R.color.leaderboard_rank_x

                }))
            personalRank?.findViewById<TextView>(R.id.rank)?.run {
                text = getString(R.string.leaderboard_rank, data.userInfo.rank)
                setTextColor(ContextCompat.getColor(view.context, R.color.green_200))
            }
            personalRank?.findViewById<TextView>(R.id.initial)?.run {
                // Appending " (You)" marks this pinned row as the viewer's own entry.
                text = data.userInfo.initials + " (You)"
                setTextColor(ContextCompat.getColor(view.context, R.color.green_200))
            }
            personalRank?.findViewById<TextView>(R.id.points)?.run {
                text = getString(R.string.leaderboard_points, data.userInfo.totalPoints)
            }
        }
        // The list is attached whether or not the personal card is shown.
        leaderboard?.adapter = LeaderboardAdapter(data.leaderboardEntries)
    }
}
