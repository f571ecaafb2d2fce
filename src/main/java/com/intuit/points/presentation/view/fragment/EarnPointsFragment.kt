/*
 * Screen listing ways to earn points, driven by the activity-scoped PointsViewModel. Loading
 * starts in onCreate, and onViewCreated observes the result to switch between a spinner, the card
 * list and an embedded ErrorFragment. The ErrorFragment calls back through ErrorFragmentParent:
 * handleTryAgain reloads, and handleObserver hides the error once data arrives.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.intuit.points.R
import com.intuit.points.presentation.view.adapter.EarnPointsCardAdapter
import com.intuit.points.presentation.viewmodel.PointsViewModel
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EarnPointsFragment : Hilt_EarnPointsFragment(R.layout.fragment_earn_points), ErrorFragmentParent {
    /**
     * Activity-scoped, so fragments in the same activity share this instance and its data.
     */
    val viewModel: PointsViewModel by activityViewModels()

    var errorFragment: FragmentContainerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested once per fragment instance, not per view, so a view rebuilt from the back
        // stack observes the result already held.
        viewModel.getWaysToEarn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorFragment = view.findViewById(R.id.error_fragment)

        val errorFragmentInstance = ErrorFragment.newInstance(
            R.string.error_fragment_default_title,
            R.string.error_fragment_default_subtitle,
            R.string.error_fragment_default_button,
            R.drawable.error_icon_big
        )
        // After a configuration change the child fragment manager restores the ErrorFragment
        // itself, and adding it again would put a second copy in the container.
        if (childFragmentManager.findFragmentById(R.id.error_fragment) == null) {
            childFragmentManager.beginTransaction().add(R.id.error_fragment, errorFragmentInstance).commit()
        }

        val cardList = view.findViewById<RecyclerView>(R.id.card_list)
        val loadingSpinner = view.findViewById<CircularProgressIndicator>(R.id.loading_spinner)

        viewModel.waysToEarn().observe(viewLifecycleOwner) { waysToEarn ->
            when (waysToEarn) {
                is ResultLoading -> {
                    loadingSpinner.visibility = VISIBLE
                    // INVISIBLE keeps the error container's space in the layout, while the spinner
                    // is removed with GONE.
                    errorFragment?.visibility = INVISIBLE
                }

                is ResultLoaded -> {
                    loadingSpinner.visibility = GONE
                    errorFragment?.visibility = INVISIBLE
                    // A new adapter is built on every loaded emission, replacing the list's
                    // contents as a whole.
                    val adapter = EarnPointsCardAdapter(view.context, waysToEarn.data)
                    cardList.adapter = adapter
                }

                is ResultError -> {
                    loadingSpinner.visibility = GONE
                    errorFragment?.visibility = VISIBLE
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    override fun handleTryAgain() {
        viewModel.getWaysToEarn()
    }

    override fun handleObserver() {
        // Each call adds another observer. This one only hides the error after a loaded result,
        // leaving the spinner and list to the observer set up in onViewCreated.
        viewModel.waysToEarn().observe(viewLifecycleOwner) {
            if (it is ResultLoaded) {
                errorFragment?.visibility = INVISIBLE
            }
        }
    }
}
