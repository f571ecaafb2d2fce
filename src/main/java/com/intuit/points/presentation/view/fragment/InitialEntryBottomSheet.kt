/*
 * Dismisses itself once the join-group result on LeaderboardViewModel arrives as ResultLoaded,
 * logging the join first. The view model is scoped to the activity, so this is the same instance
 * other fragments of that activity get through activityViewModels.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel
import com.intuit.shared.model.ResultLoaded
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InitialEntryBottomSheet : Hilt_InitialEntryBottomSheet() {

    @PointsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    val viewModel: LeaderboardViewModel by activityViewModels()

    /**
     * The getter builds a new InitialEntryFragment on every access.
     */
    override val fragment: Fragment get() = InitialEntryFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; results
        // other than ResultLoaded are ignored.
        viewModel.joinGroupResponse().observe(viewLifecycleOwner) {
            if (it is ResultLoaded) {
                logger.log(getTAG(), "JoinedLeaderBoard")
                dismiss()
            }
        }
    }
}
