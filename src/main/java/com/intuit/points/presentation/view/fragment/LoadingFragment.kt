/*
 * Loading screen that asks the activity-scoped LeaderboardViewModel for the leaderboard and routes
 * on the result. A loaded entity with entries goes to the data state carrying that entity, and one
 * with no entries goes to the empty state. An error goes to the error state with default title,
 * subtitle and button strings and an icon. Completed and loading states keep this screen in place.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.intuit.points.R
import com.intuit.points.presentation.view.util.navigate
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoadingFragment : Hilt_LoadingFragment(R.layout.fragment_loading) {
    private val leaderboardViewModel : LeaderboardViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation this starts the fetch before the view exists.
        leaderboardViewModel.getLeaderBoard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        leaderboardViewModel.leaderboardData().observe(viewLifecycleOwner) {
            when(it) {
                is ResultLoaded -> {
                    // Emptiness is judged only by leaderboardEntries, so a loaded entity with no
                    // entries never reaches the data screen.
                    val action = if (it.data.leaderboardEntries.isEmpty())
                        LoadingFragmentDirections.actionLoadingToEmptyState()
                    else
                        LoadingFragmentDirections.actionLoadingToDataState(it.data)
                    findNavController().navigate(
                        action,
                        R.id.loading_fragment
                    )
                }
                is ResultCompleted -> {
                }
                is ResultError -> {
                    // Resource ids are passed rather than resolved strings, so the error screen
                    // looks up the text itself.
                    val action = LoadingFragmentDirections.actionLoadingToErrorState(R.string.error_fragment_default_title, R.string.error_fragment_default_subtitle, R.string.error_fragment_default_button, R.drawable.ic_error_leaderboard)
                    findNavController().navigate(
                        action,
                        R.id.loading_fragment
                    )
                }
                is ResultLoading -> {
                    // do nothing
                }
                else -> {}
            }
        }
        // This runs after the observer is attached. On first creation it is a second request after
        // the one in onCreate. On a view recreated from the back stack it is the only request.
        leaderboardViewModel.getLeaderBoard()
    }
}
