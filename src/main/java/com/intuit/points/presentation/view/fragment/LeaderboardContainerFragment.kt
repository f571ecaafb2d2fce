/*
 * Shows the group's member count and a join button, driven by LiveData from the activity-scoped
 * LeaderboardViewModel. Group info is requested in onCreate. The view then animates the member
 * total and shows the join button only while the user has not joined. The button opens one reused
 * InitialEntryBottomSheet. The join result refreshes the leaderboard and group info and reports
 * success or failure in a snackbar. As an ErrorFragmentParent it also supplies retry and an
 * observer that moves from the error screen to the loading screen.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.points.R
import com.intuit.points.presentation.view.util.navigate
import com.intuit.points.presentation.viewmodel.LeaderboardViewModel
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse
import com.lorlemex.util.ui.animateNumber
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LeaderboardContainerFragment : Hilt_LeaderboardContainerFragment(R.layout.fragment_leaderboard_container),ErrorFragmentParent {


    private val leaderboardViewModel: LeaderboardViewModel by activityViewModels()
    /**
     * Created on the first join tap and then kept, so later taps show the same sheet instance.
     */
    private var bottomSheet: InitialEntryBottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate, so recreating only the view, as when returning from the back stack,
        // does not repeat this request.
        leaderboardViewModel.getGroupInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val memberCount = view.findViewById<TextView>(R.id.member_count)
        val joinBtn = view.findViewById<ImageButton>(R.id.join_btn)

        leaderboardViewModel.groupInfoResponse()
            .observe(viewLifecycleOwner, object : Observer<Result<GroupInfo>> {
                override fun onChanged(result: Result<GroupInfo>) {
                    when (result) {
                        is ResultLoading -> {
                        }

                        is ResultError -> {
                            // After a failed fetch the count shows a placeholder string and
                            // joining is not offered.
                            memberCount.text = getString(R.string.empty_members)
                            joinBtn.isVisible = false
                        }

                        is ResultCompleted -> {
                        }

                        is ResultLoaded -> {
                            val data = result.data
                            // Counts up from 0 to totalMembers each time group info loads,
                            // including the refresh that follows a successful join.
                            memberCount.animateNumber(0, result.data.totalMembers)
                            if (!data.joined) {
                                joinBtn.isVisible = true

                                // Re-attached on each loaded result; setOnClickListener replaces
                                // the previous listener, so only one handler is active.
                                joinBtn.setOnClickListener {
                                    if (bottomSheet == null) {
                                        bottomSheet = InitialEntryBottomSheet()
                                    }

                                    bottomSheet?.show(parentFragmentManager, INITIAL_BOTTOMSHEET)
                                }
                            } else {
                                joinBtn.isVisible = false
                            }
                        }
                    }
                }
            })

        leaderboardViewModel.joinGroupResponse()
            .observe(viewLifecycleOwner, object : Observer<Result<JoinGroupResponse>> {
                override fun onChanged(result: Result<JoinGroupResponse>) {
                    when(result){
                        is ResultLoaded -> {
                            // Refreshes both the ranking and the group info so the list and the
                            // join button reflect the new membership.
                            leaderboardViewModel.getLeaderBoard()
                            leaderboardViewModel.getGroupInfo()
                            showMintSnackBar(false,getString(R.string.leaderboard_joined_confirmation))
                        }
                        is ResultError -> {
                            showMintSnackBar(false,getString(R.string.leaderboard_joined_failed))
                        }
                        else -> {
                        }
                    }
                }
            })


    }

    private fun showMintSnackBar(showIcon: Boolean, toastMessage: String) {
        // Looks up the activity's root view; if the fragment has no activity or the view is
        // absent, no snackbar is shown.
        val view = (this.activity?.findViewById(R.id.root) as ConstraintLayout?)
        var mintSnackBar: MintSnackbar? = null
        if (view != null) {
            mintSnackBar = MintSnackbar.make(view, toastMessage)
        }
        // Both callers here pass false, so neither of them adds the icon.
        if (showIcon && mintSnackBar != null) {
            mintSnackBar.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
        }
        mintSnackBar?.setDarkTheme()
        mintSnackBar?.show()
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    /**
     * Retrying from the error screen re-requests only the leaderboard, not the group info.
     */
    override fun handleTryAgain() {
        leaderboardViewModel.getLeaderBoard()
    }

    override fun handleObserver() {
        leaderboardViewModel.leaderboardData()
            .observe(viewLifecycleOwner, object : Observer<Result<GroupLeaderboardEntity>> {
                override fun onChanged(result: Result<GroupLeaderboardEntity>) {
                    when (result) {
                        is ResultLoading -> {
                            // When the leaderboard reload starts, this leaves the error screen for
                            // the loading screen; the navigate helper also receives the error
                            // fragment's id.
                            findNavController().navigate(
                                ErrorFragmentDirections.actionErrorFragmentToLoadingFragment(),
                                R.id.error_fragment
                            )
                        }

                        else -> {
                        }
                    }
                }
            })
    }

    companion object {
        const val INITIAL_BOTTOMSHEET = "initialBottomSheet"
    }
}
