/*
 * Shows the score walkthrough as a dialog whose pages come from an activity-scoped
 * WalkoverViewModel list. Each list emission installs a fresh WalkoverScreenAdapter on the
 * ViewPager2 and links the page-indicator tabs to it. The dialog closes from the dismiss icon or
 * from the adapter's continue callback. PerformanceLogger timing starts in onCreate and ends in
 * onResume under one shared key.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.mercury.ui.adapter.WalkoverScreenAdapter
import com.lorlemex.core.creditmonitor.mercury.ui.viewmodel.WalkoverViewModel
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class CSScoreWalkThroughDialog : DialogFragment(), View.OnClickListener,
    WalkoverScreenAdapter.WalkoverScreenAdapterListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Timing starts before super, so the span covers style setup and view creation; with no
        // context, nothing is recorded.
        context?.let { PerformanceLogger.start(it, "mercury-csWalkthroughDialog")  }
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.NoActionBarDialog
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mercury_cs_score_walkthrough_screen, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Scoped to the host activity, so this dialog reads the same instance as any other code
        // that uses this activity as owner.
        val walkoverViewModel : WalkoverViewModel = ViewModelProvider(requireActivity()).get(WalkoverViewModel::class.java)
        requireView().findViewById<AppCompatImageView>(R.id.dismissIcon).setOnClickListener(this)

        activity?.let {
            // The fragment's view is the lifecycle owner; every emission replaces the adapter and
            // attaches a new mediator.
            walkoverViewModel.getWalkoverListLiveData().observe(viewLifecycleOwner) { list ->
                activity?.let {
                    // Passing this as the listener routes the adapter's continue action to
                    // onContinueClicked; the adapter must be set before the mediator attaches,
                    // since TabLayoutMediator.attach fails on a ViewPager2 without an adapter.
                    requireView().findViewById<ViewPager2>(R.id.csScoreViewPager)?.adapter =
                        WalkoverScreenAdapter(it, list, this)

                    // Tabs only serve as page indicators, so they need no configuration
                    TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.walkthroughPageIndicator),
                        requireView().findViewById<ViewPager2>(R.id.csScoreViewPager)
                    ) { tab, position ->

                    }.attach()
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the end call repeats if the dialog is resumed again.
        context?.let { PerformanceLogger.end(it, "mercury-csWalkthroughDialog")  }
    }

    override fun onClick(v: View?) {
        // Only a click on the dismiss icon closes the dialog.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.dismissIcon)) {
            dismiss()
        }
    }

    override fun onContinueClicked(view: View) {
        dismiss()
    }
}
